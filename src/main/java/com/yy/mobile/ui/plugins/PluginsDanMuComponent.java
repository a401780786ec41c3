/*
 * Shows channel chat as floating danmu in a plugin layout. A DanmuViewCanvas fills the root view,
 * and messages delivered by a PublicChatController are passed one at a time to the shared
 * LiveDanMuUtil singleton. The chat controller is created in onCreate, has its messages reset in
 * onViewCreated and is disposed in onDestroy. Because LiveDanMuUtil is shared, resume reopens it,
 * pause closes and stops it, and onDestroyView detaches and clears the view. Unless a subclass
 * overrides shouldDanmuShow, the show branches are the ones taken.
 */
package com.yy.mobile.ui.plugins;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.basicfunction.danmu.filter.DanMuCommentFilter;
import com.yy.mobile.ui.basicgunview.BaseDanMuComponent;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yy.mobile.ui.publicchat.PublicChatController;
import com.yy.mobile.ui.publicchat.model.IPublicChatViewListener;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yy.mobile.ui.publicchat.model.PublicChatLiveModel;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.NoticeMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import java.util.Iterator;
import java.util.List;

public class PluginsDanMuComponent extends BaseDanMuComponent {

    /**
     * 最近一次接收的弹幕
     */
    public ChannelMessage lastChannelMessage = null;

    /**
     * 新消息model
     */
    private PublicChatBaseModel publicChatModel;
    /**
     * Owned by this component: created in onCreate if absent and disposed in onDestroy.
     */
    private PublicChatController mController;

    /**
     * A height or width that is not given defaults to -1. For example, newInstance(res) stores
     * key_backlres=res, key_height=-1 and key_width=-1 in the arguments.
     */
    public static PluginsDanMuComponent newInstance(int bacRes) {
        return newInstance(bacRes, -1);
    }

    public static PluginsDanMuComponent newInstance(int bacRes,int height) {
        return newInstance(bacRes, height, -1);
    }
    public static PluginsDanMuComponent newInstance(int backRes,int height,int width) {
        Bundle args = new Bundle();
        args.putInt("key_backlres",backRes);
        args.putInt("key_height",height);
        args.putInt("key_width",width);
        PluginsDanMuComponent fragment = new PluginsDanMuComponent();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Has no body here, so calls from the base class have no effect.
     */
    @Override
    protected void doBgShow(boolean show) {

    }

    /**
     * Landscape only closes the danmu and leaves it enabled. onPortrait reopens it and enables it
     * again.
     */
    @Override
    protected void onLandscape() {
        LiveDanMuUtil.getInstance().open(false);
    }

    @Override
    protected boolean doSuperJoinChannelSuccess() {
        return true;
    }

    /**
     * After joining the channel, this reopens the danmu when shouldDanmuShow allows it. It then
     * rebinds the shared utility to this view and surface mode and passes the value of
     * getDanmuOpenStatus(1) into the view.
     */
    @Override
    protected void initJoinChannelSuccess() {
        // 加入频道成功，根据弹幕开关判断是否让弹幕继续播放
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
        }
        LiveDanMuUtil.getInstance().setSurfaceView(isSurfaceView);
        LiveDanMuUtil.getInstance().setDanmuView(tanmuView);
        tanmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
    }

    @Override
    protected boolean isReplayDanmuConfig() {
        return false;
    }

    /**
     * Skipped when tanmuView is null, so initDanmuView must already have created it. The canvas
     * gets two lines with no spacing, speed 60 and draw time 4000 across totalWidth, and it is
     * attached to rootView.
     */
    @Override
    protected void initDanmuParameter() {
        if (tanmuView != null) {
            tanmuView.setScreenWidth(totalWidth);
            tanmuView.setLineSpace(0);
            tanmuView.setSpeed(60);
            tanmuView.setDrawTime(4000);
            tanmuView.setOnClickListener(null);
            tanmuView.setLines(2);
            setDanmuViewLayoutForShowView();
        }
    }

    /**
     * Binds the view and surface mode before opening, so the shared utility draws into this
     * canvas. Ignoring orientation and text size 14 apply in both branches. When the canvas is a
     * View, its background is made transparent so the content behind it stays visible.
     */
    @Override
    public void initView() {
        LiveDanMuUtil.getInstance().setSurfaceView(isSurfaceView);
        LiveDanMuUtil.getInstance().setDanmuView(tanmuView);
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
            LiveDanMuUtil.getInstance().setDanmuEnabled(true);
            DanMuCommentFilter.INSTANCE.setCanFilterUserInfo(false);
        } else {
            LiveDanMuUtil.getInstance().open(false);
            LiveDanMuUtil.getInstance().setDanmuEnabled(false);
            LiveDanMuUtil.getInstance().setDanmuEnabled(false);
        }
        LiveDanMuUtil.getInstance().setIgnoreOrientation(true);
        LiveDanMuUtil.getInstance().setDanmuTextSize(14);
        tanmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));

        if(tanmuView instanceof View){
            View view = (View)tanmuView;
            view.setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public void setDanmuViewLayoutForShowView() {
        if (tanmuView != null) {
            tanmuView.showView(rootView, getDanMuViewLayoutParams());
        }
    }

    @Override
    protected boolean shouldDanmuShow() {
        return true;
    }

    @Override
    protected void onPortrait() {
        LiveDanMuUtil.getInstance().open(true);
        LiveDanMuUtil.getInstance().setDanmuEnabled(true);
        LiveDanMuUtil.getInstance().setDanmuEnabled(true);
    }

    /**
     * Match-parent in both directions, so the danmu area covers the whole rootView.
     */
    @Override
    protected RelativeLayout.LayoutParams getDanMuViewLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        return params;
    }

    /**
     * Unbinds the shared utility in this order: leave surface mode, close, stop drawing, drop the
     * view reference, then clear. This keeps the singleton from holding this destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDanMuUtil.getInstance().setSurfaceView(false);
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
        LiveDanMuUtil.getInstance().setDanmuView(null);
        LiveDanMuUtil.getInstance().clear();
    }

    /**
     * The model and controller are created only if absent, so running onCreate again on the same
     * instance reuses them. init and listener registration run every time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(publicChatModel==null) {
            publicChatModel = new PublicChatLiveModel();
        }
        if(mController==null){
            mController = new PublicChatController(publicChatModel);
        }
        mController.init(getContext());
        mController.setPublicChatViewListener(publicChatViewListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mController != null) {
            mController.resetMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.onDispose();
        }
    }

    /**
     * Notice, enter-channel and merged messages are not drawn. Every message, drawn or not, still
     * becomes lastChannelMessage, so onSetChatData can continue after it.
     */
    public void appendDamMu(ChannelMessage message) {

        if (!(message instanceof NoticeMessage) && !(message instanceof EnterChannelMessage) && !(message instanceof MergeChannelMessage)) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("aa", "appendDamMu: " + message.getClass().getName() + ", " + message);
            }
            LiveDanMuUtil.getInstance().appendSpannableDanMu(message, BasicConfig.getInstance().getAppContext());
        }
        lastChannelMessage = message;
    }

    /**
     * 新消息线框监听器
     */
    private IPublicChatViewListener publicChatViewListener = new IPublicChatViewListener() {
        @Override
        public void onUpdateMergeMessage(MergeChannelMessage mergeChannelMessage) {

        }

        @Override
        public void onUpdateGiftDrawable(GiftChannelMessage message) {

        }

        @Override
        public void onMeasureUILocation(boolean isPortraint) {

        }

        @Override
        public void onUpdateLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        }

        @Override
        public void onSetSmallChatListLayoutParams(boolean isPortraint, int chatListHeight) {
        }

        @Override
        public void onSetChatListLayoutParams(boolean isPortrait) {

        }

        @Override
        public int onGetLayoutWidth(boolean isPortraint) {
            return 0;
        }

        // Matching is by object identity. For example, with data [a, b, c] and lastChannelMessage
        // == b, only c is appended. If no element is that same object, all three are appended, and
        // if c matches, nothing is appended.
        @Override
        public void onSetChatData(List<ChannelMessage> data) {
            // Only append messages after the last one already shown; if it is not found, append all
            boolean bEx = false;
            for(ChannelMessage tempMsg:data){
                if(bEx){
                    appendDamMu(tempMsg);
                }else if(lastChannelMessage==tempMsg) {
                    bEx = true;
                }
            }
            if(!bEx){
                for(ChannelMessage temp:data){
                    appendDamMu(temp);
                }
            }
        }
    };

    @Override
    protected void initDanmuView() {
        tanmuView = new DanmuViewCanvas(getContext());
    }

    /**
     * Reopens the danmu that onPause closed. The else branch runs only if shouldDanmuShow is
     * overridden to return false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
            LiveDanMuUtil.getInstance().setDanmuEnabled(true);
            DanMuCommentFilter.INSTANCE.setCanFilterUserInfo(false);
        } else {
            LiveDanMuUtil.getInstance().open(false);
            LiveDanMuUtil.getInstance().setDanmuEnabled(false);
        }
    }

    /**
     * Closes and stops the shared danmu so nothing keeps drawing while paused. onResume opens it
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
    }
}
