/*
 * Runs the danmu (scrolling comment) layer of a live room on top of BaseDanMuComponent. It wires
 * click and long-click handlers into the danmu view and drives the shared LiveDanMuUtil singleton
 * through the fragment lifecycle. A click on a danmu carrying a channel ticket offers to join that
 * channel, and a long click opens a chat popup or asks the user to log in. onViewCreated binds the
 * bus event binder before super runs, and onDestroyView detaches the view from LiveDanMuUtil and
 * unbinds events. PK start and stop events call setDanMuLine with 2 and 3.
 */
package com.yy.live.module.giftdanmu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.helper.DialogFactory;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.basicgunview.BaseDanMuComponent;
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuSurfaceView;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.chatemotion.LiteChatPopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;

import java.util.List;

public class LiveChannelDanMuComponent extends BaseDanMuComponent {
    /**
     * Parses the clicked item's content for channel tickets and uses only the first one. Nothing
     * happens when the list is empty or null, when its first entry is null, or when that entry
     * matches both the current top and sub channel ids. Any error from parsing or from the channel
     * lookup is logged and not rethrown.
     */
    protected IDanmuClickListener liveDanmuClickListener = new IDanmuClickListener() {
        @Override
        public void setOnClickListener(DanMuItemStub danMuItemStub) {
            String content = danMuItemStub.content;
            if (content == null) {
                return;
            }
            try {
                List<ChannelAirFilter.ChannelTicketInfo> channelTickets = ChannelAirFilter.parseChannelTicket(content);
                long currtichannelid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                long currenttsid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
                if (channelTickets != null && channelTickets.size() > 0) {
                    ChannelAirFilter.ChannelTicketInfo ticketinfo;
                    ticketinfo = channelTickets.get(0);
                    if (ticketinfo == null) {
                        return;
                    }
                    // Example: a ticket for sid 100 and subSid 200, seen while in 100/300, shows
                    // the prompt because the sub ids differ.
                    if (!(ticketinfo.sid == currtichannelid && ticketinfo.subSid == currenttsid)) {
                        // ask before switching to the channel carried by the danmu
                        DialogFactory dialogFactory = new DialogFactory(LiveChannelDanMuComponent.this.getContext());
                        dialogFactory.showOkCancelDialog("是否切换频道？", "确定", "取消", true,
                                new DialogFactory.OkCancelDialogListener() {
                            @Override
                            public void onCancel() {}

                            @Override
                            public void onOk() {
                                // On confirm, joins the ticket's top and sub channel, passing the
                                // fixed source tag to the join intent.
                                JoinChannelIntent.instance(ticketinfo.sid, ticketinfo.subSid).src("90001")
                                        .build().joinChannel(LiveChannelDanMuComponent.this.getContext());
                            }
                        });
                    }
                }
            } catch (Throwable e) {
                MLog.error("LiveChannelDanMuComponent", e);
            }
        }
    };

    /**
     * Created lazily in onViewCreated and unbound in onDestroyView.
     */
    private EventBinder mLiveChannelDanMuComponentSniperEventBinder;

    public static LiveChannelDanMuComponent newInstance() {
        return new LiveChannelDanMuComponent();
    }


    /**
     * Shows nothing if CoreApiManager or its BaseFragmentApi is unavailable.
     */
    public void showLoginDialog() {
        BaseFragmentApi baseFragmentApi = null;
        if (CoreApiManager.getInstance() != null) {
            baseFragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
        }
        if(baseFragmentApi != null){
            baseFragmentApi.showLoginDialog(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info("LiveChannelDanMuComponent", "onCreate");
    }

    @Override
    public void initView() {
        super.initView();
        // Maps each of levels 0 to 3 to 2; initJoinChannelSuccess repeats the same mapping.
        for (int i = 0; i < 4; i++) {
            tanmuView.setLevelMap(i, 2);
        }
        tanmuView.setOnClickListener(liveDanmuClickListener);
        tanmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
        // The long-click popup is wired only when the view is the DanmakuSurfaceView
        // implementation.
        if(tanmuView!= null && tanmuView instanceof  DanmakuSurfaceView){
            //danmu long click
            ((DanmakuSurfaceView) tanmuView).setOnItemLongClickListener(mOnItemLongClickListener);
        }
    }

    @Override
    protected RelativeLayout.LayoutParams getDanMuViewLayoutParams() {
        // Built once and cached: full width and 96dp high. Later calls return the same object.
        if (danMuViewLayoutParams == null) {
            danMuViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    (int) ResolutionUtils.convertDpToPixel(96, getContext()));
        }
        return danMuViewLayoutParams;
    }

    @Override
    protected void doBgShow(boolean show) {
        mViewBg.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void onLandscape() {
        LiveDanMuUtil.getInstance().open(true);
    }

    @Override
    protected void onPortrait() {
        LiveDanMuUtil.getInstance().open(false);
    }

    @Override
    protected boolean doSuperJoinChannelSuccess() {
        return true;
    }

    @Override
    protected void initJoinChannelSuccess() {

        // After a channel join, reapplies the click listener, open status and level map. It then
        // hands the view and surface flag to LiveDanMuUtil, so that the singleton's open and stop
        // calls act on this view.
        if (tanmuView != null) {
            tanmuView.setOnClickListener(liveDanmuClickListener);
            tanmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
            for (int i = 0; i < 4; i++) {
                tanmuView.setLevelMap(i, 2);
            }
        }
        // Opens only when shouldDanmuShow allows it. onResume applies the same check.
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
        }
        LiveDanMuUtil.getInstance().setSurfaceView(isSurfaceView);
        LiveDanMuUtil.getInstance().setDanmuView(tanmuView);


    }

    @Override
    protected boolean isReplayDanmuConfig() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always closes and stops the danmu, whatever shouldDanmuShow returns.
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the singleton's surface flag, closes and stops it, then drops its view reference
        // before clearing it. This leaves LiveDanMuUtil holding no destroyed view.
        LiveDanMuUtil.getInstance().setSurfaceView(false);
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
        LiveDanMuUtil.getInstance().setDanmuView(null);
        LiveDanMuUtil.getInstance().clear();
        if(mLiveChannelDanMuComponentSniperEventBinder != null){
            mLiveChannelDanMuComponentSniperEventBinder.unBindEvent();
        }
    }


    /**
     * Synchronous bus handlers that delegate to protected hooks, so subclasses can override the
     * line change.
     */
    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs pkStartEventArgs) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("LiveChannelDanMuComponent", "[onPKStart] zy onPKStart");
        }
        onPKStartEvent();
    }
    
    protected void onPKStartEvent(){
        setDanMuLine(2, null, false);
    }

    @BusEvent(sync = true)
    public void onPKStop(IPKClient_onPKStop_EventArgs pkStopEventArgs) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("LiveChannelDanMuComponent", "[onPKStart] zy onPKStart");
        }
        onPKStopEvent();
    }
    
    protected void onPKStopEvent(){
        setDanMuLine(3, null, false);
    }

    /**
     * Ignores empty content. A logged-in user first has any visible earlier popup dismissed, then
     * gets a LiteChatPopupComponent built from the long-clicked text. Anyone else gets the login
     * dialog.
     */
    private DanmakuSurfaceView.OnItemLongClickListener mOnItemLongClickListener = new DanmakuSurfaceView.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(long uid, String content) {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if(LoginUtil.isLogined()){

                if(component != null && component.isVisible()){
                    component.dismiss();
                }
                component = LiteChatPopupComponent.newInstance(content);
                component.show(getChildFragmentManager(), "精简版输入框");

            }else{
                showLoginDialog();
            }

        }
    };
    /**
     * The last popup shown, kept so that a later long click can dismiss it first.
     */
    LiteChatPopupComponent component;


    @Override
    protected void onViewCreated(View rootView, Bundle args) {
        // The binder is created once, and binding happens before super.onViewCreated runs.
        if(mLiveChannelDanMuComponentSniperEventBinder == null) {
            mLiveChannelDanMuComponentSniperEventBinder = new LiveChannelDanMuComponent$$EventBinder();
        }
        mLiveChannelDanMuComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(rootView,args);
    }
}
