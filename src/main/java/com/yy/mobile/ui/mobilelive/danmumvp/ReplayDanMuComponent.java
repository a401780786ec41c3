/*
 * Bullet-comment overlay fragment for replay playback. On create it looks up the replay danmu
 * core. initView gives the core this context, gives the ReplayDanMuUtil singleton the danmu view,
 * and turns receiving on or off by shouldDanmuShow. Orientation and lifecycle callbacks switch
 * three things together: core client registration, the core's receive flag and the util's open
 * state. Landscape and resume turn them on, portrait and pause turn them off, and destroy tears
 * everything down. Tapping a bullet parses channel tickets from its text and offers to join the
 * first ticket's channel when it differs from the current one.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import android.os.Bundle;

import com.yy.live.helper.DialogFactory;
import com.yy.live.module.giftdanmu.ChannelAirFilter;
import com.yy.mobile.ui.basicgunview.BaseDanMuComponent;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;
import com.yymobile.core.mobilelive.IMobileLiveReplayDanmuCore;

import java.util.List;

public class ReplayDanMuComponent extends BaseDanMuComponent {

    protected IDanmuClickListener liveDanmuClickListener = new IDanmuClickListener() {

        @Override
        public void setOnClickListener(DanMuItemStub itemStub) {

            // Items without content are ignored.
            String content = itemStub.content;
            if (content == null) {
                return;
            }

            try {
                // Only the first parsed ticket is used; a null or empty list means the tap does
                // nothing.
                List<ChannelAirFilter.ChannelTicketInfo> channelTicketList = ChannelAirFilter.parseChannelTicket(content);

                long currentSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                long currentSsid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
                if ((channelTicketList != null) && (channelTicketList.size() > 0)) {
                    final ChannelAirFilter.ChannelTicketInfo channelTicketInfo = channelTicketList.get(0);

                    if (channelTicketInfo != null) {
                        // A dialog appears if either id differs. For example, ticket 100/200
                        // against current 100/201 shows it, while 100/200 against 100/200 does
                        // nothing.
                        if ((channelTicketInfo.sid != currentSid) || (channelTicketInfo.subSid != currentSsid)) {
                            DialogFactory factory = new DialogFactory(ReplayDanMuComponent.this.getContext());
                            // Cancel does nothing; only OK builds the join intent.
                            factory.showOkCancelDialog("是否切换频道？", "确定", "取消", true, new DialogFactory.OkCancelDialogListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onOk() {
                                    // Joins with source tag "90001", using this fragment's context
                                    // at the moment OK is tapped.
                                    JoinChannelIntent.instance(channelTicketInfo.sid,
                                            channelTicketInfo.subSid).src("90001").build().joinChannel(ReplayDanMuComponent.this.getContext());
                                }
                            });
                        }
                    }
                }
            } catch (Throwable t) {
                // Any throwable from parsing or the channel lookup is logged and the tap is
                // ignored.
                MLog.error("ReplayDanMuComponent", t);
            }
        }
    };
    private IMobileLiveReplayDanmuCore mobileLiveReplayDanmuCore;

    public ReplayDanMuComponent() {

    }

    @Override
    protected void doBgShow(boolean isShow) {

    }

    public static ReplayDanMuComponent newInstance() {
        ReplayDanMuComponent component = new ReplayDanMuComponent();
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info("ReplayDanMuComponent", "onCreate");
        // initView uses this field without a null check, so it relies on onCreate having run and
        // the lookup returning a core.
        mobileLiveReplayDanmuCore = ICoreManagerBase.getCore(IMobileLiveReplayDanmuCore.class);

    }

    @Override
    public void initView() {
        // The context is set before subscribing so that appended messages render with this
        // fragment's context.
        mobileLiveReplayDanmuCore.setContext(getContext());
        ReplayDanMuUtil.getInstance().setSurfaceView(isSurfaceView);
        ReplayDanMuUtil.getInstance().setDanmuView(tanmuView);
        // Both branches keep the client registration, the receive flag and the util's open state
        // in step.
        if (shouldDanmuShow()) { //添加订阅 true
            mobileLiveReplayDanmuCore.addClient();
            mobileLiveReplayDanmuCore.onReceiveStatus(true);
            ReplayDanMuUtil.getInstance().open(true);
        } else { //取消订阅 false
            mobileLiveReplayDanmuCore.removeClient();
            mobileLiveReplayDanmuCore.onReceiveStatus(false);
            ReplayDanMuUtil.getInstance().open(false);
        }

        tanmuView.setOnClickListener(liveDanmuClickListener);
        // The view's initial open state is taken from the util singleton.
        tanmuView.queryDanmuOpenStatus(ReplayDanMuUtil.getInstance().getDanmuOpenStatus(1));
    }

    @Override
    protected boolean isReplayDanmuConfig() {
        return true;
    }

    @Override
    protected void initJoinChannelSuccess() {

    }

    @Override
    protected boolean doSuperJoinChannelSuccess() {
        return false;
    }

    @Override
    protected void onLandscape() {
        // The null check only guards the core; the util is opened regardless.
        if (mobileLiveReplayDanmuCore != null) {
            mobileLiveReplayDanmuCore.addClient();
            mobileLiveReplayDanmuCore.onReceiveStatus(true);
        }
        ReplayDanMuUtil.getInstance().open(true);
    }

    @Override
    protected void onPortrait() {
        if (mobileLiveReplayDanmuCore != null) {
            mobileLiveReplayDanmuCore.removeClient();
            mobileLiveReplayDanmuCore.onReceiveStatus(false);
        }

        ReplayDanMuUtil.getInstance().open(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume turns receiving back on only when shouldDanmuShow holds; otherwise it leaves the
        // state as it was.
        if (shouldDanmuShow()) {
            if (mobileLiveReplayDanmuCore != null) {
                mobileLiveReplayDanmuCore.addClient();
                mobileLiveReplayDanmuCore.onReceiveStatus(true);
            }
            ReplayDanMuUtil.getInstance().open(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause clears the receive flag but keeps the client registered, so events still arrive
        // and the core drops them; queued danmu are also stopped.
        if (mobileLiveReplayDanmuCore != null) {
            mobileLiveReplayDanmuCore.onReceiveStatus(false);
        }

        ReplayDanMuUtil.getInstance().open(false);
        ReplayDanMuUtil.getInstance().stopDanmu();
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop receiving and unregister, stop and detach the view from the util,
        // clear the core's context, then clear the util so no stale view or context is left
        // behind.
        super.onDestroyView();
        if (mobileLiveReplayDanmuCore != null) {
            mobileLiveReplayDanmuCore.onReceiveStatus(false);
            mobileLiveReplayDanmuCore.removeClient();
        }
        ReplayDanMuUtil.getInstance().setSurfaceView(false);
        ReplayDanMuUtil.getInstance().open(false);
        ReplayDanMuUtil.getInstance().stopDanmu();
        ReplayDanMuUtil.getInstance().setDanmuView(null);
        if (mobileLiveReplayDanmuCore != null) {
            mobileLiveReplayDanmuCore.setContext(null);
        }
        ReplayDanMuUtil.getInstance().clear();
    }

    @Override
    public boolean isDanmuEnabled() {
        // Delegates to the util singleton, whose state the lifecycle methods above keep updated.
        return ReplayDanMuUtil.getInstance().isDanmuEnabled();
    }
}
