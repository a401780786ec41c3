/*
 * Shows a full-width dialog anchored to the bottom of the screen with two icons: a
 * channel-management entry and a plugin-center entry. onCreateDialog sets up the window: no title,
 * transparent background, fullscreen flag, and a dimmed background only when hasDimBehind is set.
 * onCreateView inflates the layout and wires both icons to the shared onTouch press feedback and
 * to click handlers. Each click handler dismisses the popup, opens the next screen and sends a
 * statistics event. onDismiss removes the fragment and clears the static isShow flag.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.plugincenter.component.PluginCenterComponent;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.PluginHiidoStatistic;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class AuthoritySelectPopup extends PopupComponent implements View.OnTouchListener {


    /**
     * A static flag shared by every instance; this class only ever clears it, in onDismiss.
     */
    public static boolean isShow = false;
    /** 背景是否变暗 */
    private boolean hasDimBehind = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 16973834);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog cancels it, which leads to onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//设置出现位置
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Width matches the parent and height wraps content; together with BOTTOM gravity the
        // dialog sits as a strip across the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 宽度持平
        if (hasDimBehind) {//设置背景昏暗度
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.55f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            //管理员设置
            View root = inflater.inflate(R.layout.layout_anthority_select, container);
            View managerView = root.findViewById(R.id.img_manager);
            // The touch listener only changes alpha and returns false, so the click listener below
            // still fires.
            managerView.setOnTouchListener(this);
            managerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss first, then read the current channel's top and sub ids for the
                    // navigation call.
                    dismiss();
                    long topSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                    long subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
                    // A VP channel opens room settings and an OW channel opens room management; if
                    // neither check passes, nothing opens but the statistics event below is still
                    // sent.
                    if(ICoreManagerBase.getChannelLinkCore().isChannelVP()) {
                        CoreApiManager.getInstance().getApi(BasicFunctionApi.class)
                                .navToLiveRoomSetting(getActivity(), topSid, subSid);
                    } else if(ICoreManagerBase.getChannelLinkCore().isChannelOW()) {
                        CoreApiManager.getInstance().getApi(BasicFunctionApi.class).
                                navToLiveRoomManage(getActivity(), topSid, subSid);
                    }
                    //设置管理的hiido
                    IHiidoStatisticCore hiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                    // Sent after either branch, whether or not a navigation happened.
                    hiidoStatisticCore.sendEventStatistic_Channel(LoginUtil.getUid(), "51022", "0010");
                }
            });
            View pluginView = root.findViewById(R.id.img_plugin);
            pluginView.setOnTouchListener(this);
            pluginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this handler the statistics event is sent before dismissing; the plugin
                    // center is then built with the channel's OW flag and the current root and
                    // shown on the activity.
                    Property property = PluginHiidoStatistic.getBaseProperty();
                    CoreFactory.getCore(IHiidoStatisticCore.class)
                            .sendEventStatistic(LoginUtil.getUid(), "51710", "0002", property);
                    dismiss();
                    PluginCenterComponent.Builder.create().setIsOw(ICoreManagerBase.getChannelLinkCore().isChannelOW()).build(getRoot()).show(getActivity());
                }
            });
            return root;
        } catch (Throwable e) {
            MLog.error("AuthoritySelectPopup", e.getMessage());
            return null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // commitAllowingStateLoss lets removal go ahead even after the host has saved its
            // state; any failure is only logged.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Throwable e) {
            Log.e("AuthoritySelectPopup", "Empty Catch on onDismiss", e);
        }

        // Cleared after the removal attempt, whether or not it succeeded.
        isShow = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Press feedback: alpha drops to 0.6 on finger down and returns to 1.0 on finger up.
            v.setAlpha(0.6f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1.0f);
        }

        // Returning false leaves the event unconsumed, so clicks still reach the view.
        return false;
    }
}
