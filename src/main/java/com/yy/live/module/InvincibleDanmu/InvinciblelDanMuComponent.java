/*
 * Shows bullet comments on a canvas view and offers to switch channel when a tapped comment
 * carries a ticket for another channel. initView sets levels 0 to 3 and installs the click and
 * open-status listeners, then shows the view two seconds later. Visibility depends only on the
 * public isShowDanmu flag, which onPause saves and clears and onResume restores. The open-status
 * callback sends one generated item for each level the map marks true. A controller is created in
 * onViewCreated and destroyed in onDestroyView, so the second relies on the first having run.
 */
package com.yy.live.module.InvincibleDanmu;

import android.os.Bundle;
import android.view.View;

import com.yy.live.helper.DialogFactory;
import com.yy.live.module.giftdanmu.ChannelAirFilter;
import com.yy.mobile.ui.basicgunview.BaseDanMuComponent;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;

import java.util.HashMap;
import java.util.List;

/**
 * 弹幕组件：点击带频道信息的弹幕时提示切换频道
 */
public class InvinciblelDanMuComponent extends BaseDanMuComponent {

    public static InvinciblelDanMuComponent newInstance() {

        return new InvinciblelDanMuComponent();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info("InvinciblelDanMuComponent", "onCreate");
    }

    @Override
    public void initView() {
        // Levels 0 to 3 are each set to 2; initJoinChannelSuccess repeats this loop so the same
        // map is applied after a channel join.
        for (int i = 0; i < 4; i++) {
            tanmuView.setLevelMap(i, 2);
        }

        tanmuView.setOnClickListener(liveDanmuClickListener);
        // The reply arrives later at obtainDanmuLisenter.getGunPower.
        tanmuView.queryDanmuOpenStatus(obtainDanmuLisenter);
        // After 2000 ms the flag is set to true even when the component is paused; in that case
        // the view is not shown now, but shouldDanmuShow already reports true.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowDanmu = true;
                if (shouldDanmuShow() && !isPaused()) {
                    // The screen width in pixels, taken from the display metrics, is stored and
                    // passed to the view before the layout is applied.
                    totalWidth = getResources().getDisplayMetrics().widthPixels;
                    showSelf();
                    if (tanmuView != null) {
                        tanmuView.setScreenWidth(totalWidth);
                    }
                    setDanmuViewLayoutForShowView();
                    // The view is opened only when onDanmuSwitch returns false.
                    if(tanmuView!=null && !tanmuView.onDanmuSwitch() ){
                        tanmuView.setOpenView();
                    }
                }
            }
        }, 2000);

    }



    @Override
    protected void initDanmuView() {
        tanmuView = new DanmuViewCanvas(getContext());
        MLog.info("InvinciblelDanMuComponent", "DanmuViewCanvas");
        // The flag marks the view as canvas-based rather than surface-based.
        isSurfaceView = false;
        tanmuView.setDanMuAlpha(100);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {

    }

    @Override
    protected void doBgShow(boolean isShow) {

    }

    @Override
    protected boolean shouldDanmuShow() {
        return isShowDanmu;
    }

    @Override
    protected void onLandscape() {

    }

    @Override
    protected void onPortrait() {

    }

    @Override
    protected boolean doSuperJoinChannelSuccess() {
        return true;
    }

    @Override
    protected void initJoinChannelSuccess() {
        // The view may not exist yet when the join succeeds, so the setup is skipped in that case.
        if(tanmuView!=null) {
            tanmuView.setOnClickListener(liveDanmuClickListener);
            tanmuView.queryDanmuOpenStatus(obtainDanmuLisenter);
            for (int i = 0; i < 4; i++) {
                tanmuView.setLevelMap(i, 2);
            }
        }
    }

    @Override
    protected boolean isReplayDanmuConfig() {
        return false;
    }
    /**
     * Holds the value isShowDanmu had at the last pause, so that resume can restore it.
     */
    private boolean mShowDanmuBeforePause = false;

    @Override
    public void onResume() {
        // The flag is restored before super.onResume, so any check of shouldDanmuShow made there
        // sees the restored value.
        if (mShowDanmuBeforePause) {
            isShowDanmu = true;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Example: while shown, pause saves true and hides the comments; on resume the flag
        // becomes true again. If the comments were hidden at pause, they stay hidden.
        mShowDanmuBeforePause = isShowDanmu;
        isShowDanmu = false;
        super.onPause();
    }

    public boolean isShowDanmu = false;
    @Override
    public boolean isDanmuEnabled() {
        return shouldDanmuShow();
    }

    private InvincibleDanmuController mInvincibleDanmuController;

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInvincibleDanmuController = new InvincibleDanmuController();
        mInvincibleDanmuController.attach(getActivity());
        mInvincibleDanmuController.create(savedInstanceState, rootView);
    }

    @Override
    public void onDestroyView() {
        // There is no null check here, so this needs onViewCreated to have created the controller
        // first.
        mInvincibleDanmuController.destroy();
        super.onDestroyView();
    }

    protected IDanmuClickListener liveDanmuClickListener = new IDanmuClickListener() {
        @Override
        public void setOnClickListener(DanMuItemStub danMuItemStub) {
            String content = danMuItemStub.content;
            // A comment with no text is ignored on tap.
            if( content == null){
                return;
            }
            try{
                // Only the first parsed ticket is used.
                final List<ChannelAirFilter.ChannelTicketInfo> channelTicketInfos = ChannelAirFilter.parseChannelTicket(content);
                final long ownerTopSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                final long ownerSubSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
                if(channelTicketInfos != null && channelTicketInfos.size() >0 ){
                    final ChannelAirFilter.ChannelTicketInfo channelTicketInfo = channelTicketInfos.get(0);
                    // Example: with the current channel at topSid 100 and subSid 200, a ticket for
                    // 100/201 opens the dialog, while a ticket for 100/200 does nothing.
                    if(channelTicketInfo != null && (channelTicketInfo.sid != ownerTopSid || channelTicketInfo.subSid != ownerSubSid) ){
                        DialogFactory dialogFactory = new DialogFactory(getContext());
                        dialogFactory.showOkCancelDialog("是否切换频道？","确定","取消",true,new DialogFactory.OkCancelDialogListener(){
                            @Override
                            public void onOk() {
                                JoinChannelIntent.instance(channelTicketInfo.sid, channelTicketInfo.subSid).src(
                                        "90001").build().joinChannel(getContext());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            }
            catch (Throwable t){
                MLog.error("InvinciblelDanMuComponent",t);
            }
        }
    };

    /**
     * Each generated item gets this counter appended to its text, so every item differs; it
     * increases with each item sent.
     */
    int num = 0;
    public IDanmuOpenStatus obtainDanmuLisenter = new IDanmuOpenStatus() {
        @Override
        public void getGunPower(HashMap<Integer, Boolean> hashMap) {
            if (hashMap == null) {
                return;
            }
            try {
                // Keys are read as levels from size-1 down to 0, so a map of four entries is
                // visited at levels 3, 2, 1, 0. A null level map stops the whole loop.
                for (int i = hashMap.size()-1; i >= 0; --i) {
                    if (hashMap.get(i)) {
                        if(tanmuView.getLevelMap() == null){
                            return;
                        }
                        GunNewPower gunNewPower = new GunNewPower(123L,"sdfwef="+num++,-1L);

                        gunNewPower.nickName= "mynic";
                        // The item is built with the context before it is sent at level i.
                        gunNewPower.createPowertoShell(getContext());
                        tanmuView.sendGunPower(gunNewPower, i);
                    }
                }
            } catch (Throwable t) {
                MLog.error("InvinciblelDanMuComponent","getGunPower: t="+t);
            }
        }
    };

}
