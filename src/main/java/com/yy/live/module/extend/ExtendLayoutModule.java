/*
 * Hosts a full-size overlay container in the live room view, fills it one second later with a
 * portrait and a landscape layout, and shows only the one matching the current orientation. Bus
 * events from the chat input, other modules and the gift UI hide or show the container and the
 * "more" icon. A short pulse of that icon is paired with adding a "getGiftEffect" slide-menu red
 * dot, which is removed when the slide menu is shown. Handlers that touch views first check that
 * the container is non-null, and the orientation and icon handlers also check that it has
 * children.
 */
package com.yy.live.module.extend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.entlive.events.IExtendLayoutClient_onToggleExtendLayout_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onToggleMoreIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showMoreIconAnim_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

public class ExtendLayoutModule extends ELBasicModule implements EventCompat {
    /**
     * Taken from the module context's first view in init; the container is added to it.
     */
    ViewGroup parent;

    /**
     * Container for both orientation layouts. It stays null when init skipped inflation, and every
     * handler tests it for null.
     */
    FrameLayout layout_2;


    @Override
    public void init(ELModuleContext moduleContext, String tag) {
        super.init(moduleContext, tag);
        parent = moduleContext.getView(0);

        if (mComponent != null) {




            // Inflated with no root, so the match-parent params are supplied by addView instead.
            layout_2 = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_extend_module, null);
            parent.addView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            loadLayout();

        }

    }

    private void loadLayout()
    {
        // The child layouts are inflated 1000 ms after init. Until then the container has no
        // children, so toggle and onToggleMoreIcon do nothing.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layout_2 != null) {
                    // attachToRoot true adds both layouts into the container and gives it
                    // children. Later changes then switch visibility per orientation instead of
                    // inflating again.
                    LayoutInflater.from(mContext).inflate(R.layout.layout_extend_portrait, layout_2, true);
                    LayoutInflater.from(mContext).inflate(R.layout.layout_extend_landscape, layout_2, true);
                    // Applies the orientation that is current when the delayed task runs.
                    toggle(mComponent.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                }
            }
        }, 1000);
    }



    public void toggle(boolean isLandscape)
    {
        if (layout_2 != null && layout_2.getChildCount() > 0)
        {
            // The container stays hidden while the chat input is open, whatever the orientation.
            boolean showInputTXT = ICoreManagerBase.getCore(IChatEmotionCore.class).getChatInputState();
            if(showInputTXT) layout_2.setVisibility(View.GONE);
            else layout_2.setVisibility(View.VISIBLE);

            // Exactly one of the two child layouts stays visible.
            if (isLandscape)
            {
                layout_2.findViewById(R.id.extend_layout_portrait).setVisibility(View.GONE);
                layout_2.findViewById(R.id.extend_layout_landscape).setVisibility(View.VISIBLE);
            }
            else {
                layout_2.findViewById(R.id.extend_layout_portrait).setVisibility(View.VISIBLE);
                layout_2.findViewById(R.id.extend_layout_landscape).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        toggle(isLandscape);
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs)
    {
        boolean chatInputSwitch = busEventArgs.getChatInputSwitch();
        // An open chat input hides the container; closing it shows the container again.
        if (chatInputSwitch)
        {
            if (layout_2 != null) {
                layout_2.setVisibility(View.GONE);
            }
        }
        else
        {
            if (layout_2 != null) {
                layout_2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives show/hide requests sent on the pluginunionlive bus and handles them synchronously.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onToggleExtendLayout(IExtendLayoutClient_onToggleExtendLayout_EventArgs busEventArgs)
    {
        boolean show = busEventArgs.mShow;
        if (show)
        {
            if (layout_2 != null) {
                layout_2.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (layout_2 != null) {
                layout_2.setVisibility(View.GONE);
            }
        }
    }




    @BusEvent(sync = true)
    public void showMoreIconAnim(IGiftUIListener_showMoreIconAnim_EventArgs busEventArgs)
    {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ExtendLayoutModule","showMoreIconAnim");
        }

        // The icon is made visible as the pulse starts, then hidden again when it ends, after the
        // red dot is added. If animteMoreIcon returns early, neither callback runs.
        animteMoreIcon(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ICoreManagerBase.getCore(IBasicFunctionCore.class).addSlideMenuRedDot("getGiftEffect");
                onToggleMoreIcon(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                onToggleMoreIcon(true);
            }
        });
    }

    @BusEvent(sync = true)
    public void onToggleMoreIcon(IGiftUIListener_onToggleMoreIcon_EventArgs busEventArgs)
    {
        boolean show = busEventArgs.getShow();
        onToggleMoreIcon(show);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon keeps its place in the layout. Only the icon
     * for the current orientation changes.
     */
    public void onToggleMoreIcon(boolean show)
    {
        if (layout_2 != null && layout_2.getChildCount() > 0)
        {
            if (!isLandScape())
            {
                layout_2.findViewById(R.id.extend_module_icon_more_portrait).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
            else {
                layout_2.findViewById(R.id.extend_module_icon_more_landscape).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }






    @BusEvent(sync = true)
    public void onSlideFunctionComponentStateChanged(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs event){
        boolean isShow = event.getIsShow();
        // Opening the slide menu clears the red dot added at the end of the pulse.
        if(isShow){
            ICoreManagerBase.getCore(IBasicFunctionCore.class).removeSlideMenuRedDot("getGiftEffect");
        }
    }





    /**
     * Scales the current orientation's icon from 1.0 to 1.2 and back to 1.0 on both axes together
     * over 300 ms. Returns without starting anything when the container or the icon is missing.
     */
    public void animteMoreIcon(Animator.AnimatorListener listener)
    {
        if (layout_2 == null) return;

        int searchId = isLandScape() ? R.id.extend_module_icon_more_landscape : R.id.extend_module_icon_more_portrait;
        View icon = layout_2.findViewById(searchId);
        if (icon == null)
        {
            return;
        }

        AnimatorSet animation = new AnimatorSet();

        ObjectAnimator oaX = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator oaY = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f, 1.2f, 1.0f);
        animation.playTogether(oaX, oaY);

        if(listener != null){
            animation.addListener(listener);
        }

        animation.setDuration(300L).start();
    }

    private EventBinder mExtendLayoutModuleSniperEventBinder;
    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused on later binds.
        if (mExtendLayoutModuleSniperEventBinder == null) {
            mExtendLayoutModuleSniperEventBinder = new ExtendLayoutModule$$EventBinder();
        }
        mExtendLayoutModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped when no bind has happened yet.
        if (mExtendLayoutModuleSniperEventBinder != null) {
            mExtendLayoutModuleSniperEventBinder.unBindEvent();
        }
    }
}
