/*
 * Hosts the rich-top component inside the module's first container view. It creates the access
 * object at init when the user is already in a channel, or later on the join-channel event. It
 * forwards orientation changes, visibility changes and disposal to that object. A plugin-bus gift
 * event is re-posted on RxBus as a component gift event with false. Event handlers are bound
 * through a lazily created binder.
 */
package com.yy.live.module.richtop;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.richtop.RichTopAccess;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.gift.ShowGiftCompoentEventArgs;

import org.jetbrains.annotations.NotNull;

public class RichTopModule extends ELAbsBehaviorComponent implements EventCompat {

    protected ViewGroup parent;

    @Override
    public void init(ELModuleContext context, String tag) {
        super.init(context, tag);
        // The first view supplied by the module context becomes the parent the rich-top views are
        // created in.
        parent = context.getView(0);
        // When not yet in a channel, creation is deferred until onJoinChannelSuccess.
        if (ICoreManagerBase.getCore(IChannelLinkCore.class).getChannelState() == ChannelState.In_Channel) {
            initRichTop();
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (null != richTopAccess) {
            richTopAccess.orientationChanged(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (null != richTopAccess) {
            richTopAccess.destroy();
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        eventArgs.getInfo();
        // Week-star live mode is switched off before the rich-top component is set up for the
        // joined channel.
        ICoreManagerBase.getCore(IWeekStarCore.class).setLiveMode(false);

        initRichTop();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void showGift(IRichTopClient_showGift_EventArgs showGiftEvent) {
        // Relays the plugin-bus request onto RxBus as ShowGiftCompoentEventArgs with false.
        RxBus.getDefault().post(new ShowGiftCompoentEventArgs(false));
    }

    /**
     * The access object is created, attached and given the parent only on the first call; later
     * calls, such as on rejoining a channel, reuse it and only add the click listener.
     */
    private void initRichTop() {
        if (richTopAccess == null) {
            richTopAccess = createAccess();
            richTopAccess.setMobileType("");
            richTopAccess.attach(mContext);
            richTopAccess.create(modudleContext.getSaveInstance(), parent);
        }
        richTopAccess.addClickListener(clickListener);
    }

    /**
     * Only logs when the module context is null; in every other case a click has no effect here.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == mContext) {
                MLog.error("RichTopModule", "RichTopModule mContext is null");
                return;
            }
        }
    };

    /**
     * Overridable factory, so a subclass can supply a differently configured access; this one
     * builds the LIVE environment type.
     */
    protected @NotNull
    RichTopAccess createAccess() {
         return new RichTopAccess(RichTopAccess.EnvType.LIVE);
    }

    protected RichTopAccess richTopAccess;

    @Override
    public void setComponentVisibility(int context, int visibility) {
        MLog.debug("zhangbl", "setComponentVisibility====" + visibility);
        // Forwards the change only when the id is nonzero, matches the hash code of this module's
        // context and the access exists. For example, an id of 0 or the hash of another context is
        // ignored.
        if (context != 0 && getContext() != null && getContext().hashCode() == context && richTopAccess != null) {
            richTopAccess.setComponentVisibility(context, visibility);
        }
    }

    private EventBinder mRichTopModuleSniperEventBinder;

    /**
     * The binder is created once and reused across bind and unbind cycles.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mRichTopModuleSniperEventBinder == null) {
            mRichTopModuleSniperEventBinder = new RichTopModule$$EventBinder();
        }
        mRichTopModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mRichTopModuleSniperEventBinder != null) {
            mRichTopModuleSniperEventBinder.unBindEvent();
        }
    }

}
