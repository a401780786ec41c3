/*
 * Shows a full-width danmu overlay canvas and a timed text-input bar inside a RelativeLayout root
 * that onCreateView builds. openDanmuComponent creates the canvas on demand, initDanmuView
 * configures it, and obtainDanmuLisenter feeds it items polled from IInvincibleDanmuCore. The
 * overlay closes itself once the queue has stayed empty for more than 60 polls in a row. A web bus
 * event opens or closes the input bar, and countDownRunable ticks on the controller handler once
 * per second until it closes the bar. Keyboard, orientation, lifecycle and channel-leave events
 * reposition, hide, pause or tear down both views, while landscape viewers who are not the
 * mobile-live host get LiveDanMuUtil.checkTask instead of a canvas.
 */
package com.yy.live.module.InvincibleDanmu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.InvincibleDanmuSendResultEventArgs;
import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYEditText;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.BitMapPool;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.invincibledanmu.IInvincibleDanmuCore;
import com.yymobile.core.invincibledanmu.InvincibleDanmuInfo;
import com.yymobile.core.invincibledanmu.InvincibleDanmuStateEventArgs;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;

import java.util.HashMap;

public class InvincibleDanmuController extends AbstractViewController {
    /**
     * Log tag used by every MLog call in this controller.
     */
    public static String TAG = "InvincibleDanmuController";
    //------------------------------弹幕－－－－－－
    public DanmuViewCanvas mDanmuViewCanvas;
    /**
     * Seconds left on the input bar's countdown; initInputArea sets it from args.time, and
     * countDownRunable decrements it and closes the bar once it drops below zero.
     */
    public int mDanmuInputTimeRemain = 0;
    /**
     * Minimum gap between sends, in milliseconds, converted from args.coolTime seconds; for
     * example, coolTime 3 becomes 3000.
     */
    public int mCoolTime = 0;
    /**
     * Time of the last send in epoch milliseconds; closeInputArea resets it to 0, so the cooldown
     * check then passes for any current time.
     */
    public long mLastSpeekTime = 0;
    private ViewGroup mDanmuInputLayout;
    public YYTextView mDanmuInputCountDownTV;
    public YYEditText mDanmuInputET;
    private YYButton mDanmuSendBT;
    private RelativeLayout rootContentView;
    public IInvincibleDanmuCore iInvincibleDanmuCore;
    /**
     * Last reported soft-keyboard height; initDanmuView passes it on so that a canvas created
     * while the keyboard is open starts above the keyboard.
     */
    public int mKeyBoardHeightpx = 0;
    /**
     * Canvas height in pixels, 90dp converted in onCreateView; both layout branches use it.
     */
    int danmuViewHeight;
    /**
     * Threshold for consecutive empty polls; the counter must exceed it, not just reach it, before
     * the overlay closes.
     */
    static int MAX_INVALIDATETIMES = 60;
    /**
     * Consecutive empty-poll counter: 0 means armed, and each delivered item resets it to 0, while
     * -1 disables counting until initDanmuView rearms it; volatile so a write on one thread is
     * visible to others.
     */
    volatile int invalidateTimes = -1;

    /**
     * Created lazily in onEventBind and kept for later bind cycles.
     */
    private EventBinder
            mInvincibleDanmuControllerSniperEventBinder;

    /**
     * Passed to queryDanmuOpenStatus; for each index i whose map value is true, it polls one item
     * from the core and sends it to canvas slot i.
     */
    public IDanmuOpenStatus obtainDanmuLisenter = new IDanmuOpenStatus() {//判断推出的回调
        @Override
        public void getGunPower(HashMap<Integer, Boolean> inits) {
            try {
                // Walks keys 0 to size-1, so a missing key unboxes null and throws, and the catch
                // below logs that.
                for (int i = 0; i < inits.size(); i++) {
                    // Ends the whole pass as soon as the canvas is gone or not yet prepared, so no
                    // item is polled and then lost.
                    if (mDanmuViewCanvas == null || !mDanmuViewCanvas.isPrepared()) {
                        return;
                    }
                    if(inits.get(i)) {

                        if(mDanmuViewCanvas.getLevelMap() == null){
                            return;
                        }
                        if (iInvincibleDanmuCore != null) {
                            InvincibleDanmuInfo gunNewPower = iInvincibleDanmuCore.pollInvincibleDanmu();
                            if (gunNewPower != null) {
                                // Each polled item is prepared with createPowertoShell(null)
                                // before the canvas receives it.
                                gunNewPower.createPowertoShell(null);
                                mDanmuViewCanvas.sendGunPower(gunNewPower, i);
                                invalidateTimes = 0;
                            } else {
                                // 连续多次取不到弹幕则关闭弹幕层
                                if(invalidateTimes > MAX_INVALIDATETIMES){
                                    invalidateTimes = -1;
                                    // View.post queues the close on the UI thread, where the view
                                    // removal in closeInvincibleDanmu must run.
                                    mDanmuViewCanvas.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeInvincibleDanmu();
                                        }
                                    });
                                }else if(invalidateTimes >= 0){
                                    invalidateTimes++;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                MLog.error(TAG, "getGunPower: t=" + t);
            }
        }
    };
    /**
     * The runnable decrements before it checks: with time 3 it shows "2s", "1s", "0s" at
     * one-second steps and then closes the bar, about three seconds after opening; it re-posts
     * itself before updating the text.
     */
    public Runnable countDownRunable = new Runnable() {
        @Override
        public void run() {
            mDanmuInputTimeRemain--;
            if (mDanmuInputTimeRemain < 0) {
                closeInputArea();
            } else {
                getHandler().postDelayed(InvincibleDanmuController.this.countDownRunable, 1000);
                mDanmuInputCountDownTV.setText(mDanmuInputTimeRemain + "s");
            }
        }
    };

    /**
     * The canvas field is the only flag for a live overlay; closeInvincibleDanmu nulls it, so the
     * next open builds a fresh canvas.
     */
    public boolean isInitDanmuView() {
        return mDanmuViewCanvas != null;
    }

    /**
     * Layout comes first, using the current keyboard height, then fixed drawing parameters and
     * levels 0-3 set to 2. The poll callback is registered and the empty-poll counter armed before
     * setOpenView starts the canvas.
     */
    private void initDanmuView(DanmuViewCanvas danmuViewCanvas) {
        if (danmuViewCanvas == null) {
            return;
        }
        updateDanmuViewLayout(danmuViewCanvas, mKeyBoardHeightpx);
        danmuViewCanvas.setScreenWidth(getActivity().getResources().getDisplayMetrics().widthPixels);
        danmuViewCanvas.setLineSpace(8);
        danmuViewCanvas.setSpeed(60);
        danmuViewCanvas.setDrawTime(4000);
        danmuViewCanvas.setLines(2);
        for (int i = 0;i<4;i++){
            danmuViewCanvas.setLevelMap(i, 2);
        }
        danmuViewCanvas.queryDanmuOpenStatus(obtainDanmuLisenter);
        invalidateTimes = 0;
        danmuViewCanvas.setOpenView();
    }

    public void openDanmuComponent(RelativeLayout rootContentView) {
        // The core learns the orientation even when the method then returns early.
        iInvincibleDanmuCore.updateLandscapeState(isLandScape());
        MLog.info(TAG, "openDanmuComponent: "+isLandScape()+","+isInitDanmuView() +", isa="+(ICoreManagerBase.getCore(IMobileLiveCore.class) == null ? "null":ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()));
        // For a landscape viewer who is not the mobile-live host, no canvas is created; checkTask
        // runs instead.
        if (isLandScape() && ICoreManagerBase.getCore(IMobileLiveCore.class) != null && !ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            LiveDanMuUtil.getInstance().checkTask(getActivity());
            return;
        }
        if (!isInitDanmuView()) {
            mDanmuViewCanvas = new DanmuViewCanvas(getActivity());
            // Index 0 puts the canvas first among the root's children, so the input bar added
            // later draws above it. Repeat calls skip creation, so there is only one canvas.
            rootContentView.addView(mDanmuViewCanvas,0);
            initDanmuView(mDanmuViewCanvas);
        }
    }

    /**
     * Acts only when the core reports the feature open: it ensures the canvas exists and lays it
     * out with no keyboard offset. For non-host users it then pauses and runs checkTask in
     * landscape, or resumes in portrait, before reporting the new orientation to the core.
     */
    public void onOrientationChanges(boolean isLandscape) {
        if (iInvincibleDanmuCore.isOpenInvincibleDanmu()) {
            openDanmuComponent(rootContentView);
            // If openDanmuComponent created nothing, updateDanmuViewLayout returns at its
            // isInitDanmuView check.
            updateDanmuViewLayout(mDanmuViewCanvas,0);
            if(ICoreManagerBase.getCore(IMobileLiveCore.class) != null) {
                if (!ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                    if(isLandscape) {
                        pauseInvincibleDanmu();
                        LiveDanMuUtil.getInstance().checkTask(getActivity());
                    }else{
                        resumeInvincibleDanmu();
                    }
                }
            }
        }
        if (iInvincibleDanmuCore != null) {
            ICoreManagerBase.getCore(IInvincibleDanmuCore.class).updateLandscapeState(isLandscape);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        iInvincibleDanmuCore = CoreFactory.getCore(IInvincibleDanmuCore.class);
        // This empty, full-size root hosts both the canvas and the input bar; its click listener
        // is what hides the bar.
        this.rootContentView = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.rootContentView.setLayoutParams(params);
        danmuViewHeight = (int) ResolutionUtils.convertDpToPixel(90, getActivity());

        return this.rootContentView;
    }


    /**
     * Only the first call, while no bar exists, inflates the 48dp bottom-aligned bar, wires
     * listeners, starts the countdown and seeds the text. Later calls just show the existing bar
     * and ignore the new time, cooldown and text.
     */
    public void initInputArea(WebOpenDanmuInputLayoutEventArgs args) {
        MLog.info(TAG, "initInputArea: "+args.text + "," + args.coolTime + "," + args.time);
        if(mDanmuInputLayout == null) {
            mDanmuInputLayout = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.invincible_danmu_layout, null, false);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) ResolutionUtils.convertDpToPixel(48, getActivity()));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootContentView.addView(mDanmuInputLayout, lp);

            mDanmuSendBT = (YYButton) mDanmuInputLayout.findViewById(R.id.send_danmu_bt);
            mDanmuInputET = (YYEditText) mDanmuInputLayout.findViewById(R.id.danmu_input_et);
            // Returning false keeps the default long-press handling of the EditText.
            mDanmuInputET.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            // On ACTION_DOWN this restores the focusability that onSoftKeyboardClosed removes;
            // returning false lets the EditText still process the touch.
            mDanmuInputET.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mDanmuInputET != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDanmuInputET.setFocusable(true);
                        mDanmuInputET.setFocusableInTouchMode(true);
                        mDanmuInputET.requestFocus();
                    }
                    return false;
                }
            });
            mDanmuInputCountDownTV = (YYTextView) mDanmuInputLayout.findViewById(R.id.count_down_tv);
            mDanmuSendBT.setOnClickListener(clickSendDanmuListener);
            // Keyboard open stores the height and lifts the canvas above it, and keyboard close
            // resets to 0; both post the chat-input-switch event with true or false.
            SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mDanmuInputET.getRootView());
            softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                @Override
                public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                    mKeyBoardHeightpx = keyboardHeightInPx;
                    updateDanmuViewLayout(mDanmuViewCanvas,keyboardHeightInPx);
                    RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(true));
                }
                @Override
                public void onSoftKeyboardClosed() {
                    if (mDanmuInputET != null) {
                        mDanmuInputET.setFocusable(false);
                    }
                    mKeyBoardHeightpx = 0 ;
                    updateDanmuViewLayout(mDanmuViewCanvas,0);
                    RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(false));
                }
            });
            // A tap anywhere on the root outside the bar hides it; show and hide toggle the root's
            // clickable flag so taps pass through while the bar is hidden.
            rootContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInputArea();
                }
            });
            mDanmuInputTimeRemain = args.time;
            mCoolTime = args.coolTime * 1000;
            // A time of zero or less starts no countdown, so the bar then stays until closed by an
            // event, a channel leave or destroy.
            if (mDanmuInputTimeRemain > 0) {
                getHandler().post(countDownRunable);
            }
            mDanmuInputET.setText(args.text);
            // Puts the caret after the seeded text.
            mDanmuInputET.setSelection(args.text.length());
        }else{
            showInputArea();
        }
    }

    /**
     * Makes an existing bar visible again; with no bar it does nothing, since only initInputArea
     * inflates one.
     */
    public void showInputArea(){
        if(mDanmuInputLayout != null) {
            rootContentView.setClickable(true);
            mDanmuInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the bar instance, unlike closeInputArea; it only hides the keyboard and the view.
     */
    public void hideInputArea(){
        if(mDanmuInputLayout != null) {
            MLog.info(TAG, "hideInputArea: ");
            rootContentView.setClickable(false);
            ImeUtil.hideIME(getActivity(), mDanmuInputLayout);
            mDanmuInputLayout.setVisibility(View.GONE);
        }
    }

     /**
      * 更新弹幕层的布局位置
      * @param yPx 键盘高度
      */
     public void updateDanmuViewLayout(DanmuViewCanvas danmuViewCanvas,int yPx) {
         // Checks the field but applies the layout to the argument; both callers pass the current
         // canvas.
         if(!isInitDanmuView()){
             return;
         }
         if (!isLandScape()) {
             RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,danmuViewHeight);
             MediaVideoViewSite mediaVideoViewSite = ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getFirstVideoViewFrame();
             int marginBotton;
             if(mediaVideoViewSite != null && mediaVideoViewSite.getStyle() == 1 && !ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()){
                 int screenHeight = ScreenUtil.getInstance().getHeightPixels();
                 int statusBarHeight = ScreenUtil.getInstance().getStatusBarHeight();
                 int top = mediaVideoViewSite.getViewY();
                 int videoHeight = mediaVideoViewSite.getVideoHeight();
                 int realVideoHeight = (screenHeight - statusBarHeight - top - videoHeight);
                 marginBotton = realVideoHeight - (ScreenUtil.getInstance().dip2px(20))  - yPx;
             }else{
                 marginBotton = ScreenUtil.getInstance().dip2px(25) + getActivity().getResources().getDimensionPixelSize(R.dimen.new_chatlist_height) - yPx;
             }
             if(marginBotton<0){
                 marginBotton = 0;
             }
             layoutParams.setMargins(0,0,0,marginBotton);
             layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
             danmuViewCanvas.setLayoutParams(layoutParams);
         }else if(ICoreManagerBase.getCore(IMobileLiveCore.class) != null && ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {//上麦主播
             RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,danmuViewHeight);
             int bottom = (int) ResolutionUtils.convertDpToPixel(180, getActivity());
             layoutParams.setMargins(0,0,0,bottom);
             layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
             danmuViewCanvas.setLayoutParams(layoutParams);
         }


     }

    /**
     * Reports the switch to the core, then closes and destroys the canvas, recycles the shared
     * bitmap pool and detaches it. Disarming the counter and nulling the field makes later calls
     * skip the canvas steps.
     */
    public void closeInvincibleDanmu() {
        MLog.info(TAG, "closeInvincibleDanmu: ");
        if (iInvincibleDanmuCore != null) {
            iInvincibleDanmuCore.invincibleDanmuSwitch(isLandScape());
        }
        if (mDanmuViewCanvas != null) {
            mDanmuViewCanvas.setCloseView();
            mDanmuViewCanvas.onDestory();
            BitMapPool.getInstance().recycle();
            if (rootContentView != null) {
                rootContentView.removeView(mDanmuViewCanvas);
            }
        }
        invalidateTimes = -1;
        mDanmuViewCanvas = null;
    }
    /**
     * Resets all input state and sets the core's send value to -1, which is the only value the
     * send check accepts. It then removes and nulls the bar, clears the root listener and stops
     * the countdown, so the next initInputArea inflates afresh.
     */
    public void closeInputArea() {
        MLog.info(TAG, "closeInputArea: ");
        mCoolTime = 0;
        mLastSpeekTime = 0;
        mKeyBoardHeightpx = 0;
        mDanmuInputTimeRemain = 0 ;
        iInvincibleDanmuCore.setCanSendDanmu(-1);
        ImeUtil.hideIME(getActivity(), mDanmuInputLayout);
        if (mDanmuInputLayout != null) {
            rootContentView.removeView(mDanmuInputLayout);
        }
        if (rootContentView != null) {
            rootContentView.setOnClickListener(null);
            rootContentView.setClickable(false);
        }
        mDanmuInputLayout = null;
        getHandler().removeCallbacks(countDownRunable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The core's pending items are cleared on every resume, before the landscape check.
        iInvincibleDanmuCore.clearDanmuItem();
        if (isLandScape() && ICoreManagerBase.getCore(IMobileLiveCore.class) != null && !ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            // 横屏的时候不能进行弹幕的resume
            return;
        }
        resumeInvincibleDanmu();
    }

    /**
     * Runs only when a canvas exists and onDanmuSwitch() is false; it clears all on-screen items
     * before showing and reopening the canvas.
     */
    private void resumeInvincibleDanmu() {
        if (!isInitDanmuView() || mDanmuViewCanvas.onDanmuSwitch()) {
            return;
        }
        MLog.info(TAG, "resumeInvincibleDanmu: ");
        mDanmuViewCanvas.removeAllDanmakus(true);
        mDanmuViewCanvas.setVisibility(View.VISIBLE);
        mDanmuViewCanvas.onResume();
        mDanmuViewCanvas.setOpenView();
    }

    /**
     * The mirror of resume: it runs only when a canvas exists and onDanmuSwitch() is true, closing
     * and pausing the canvas before hiding it.
     */
    private void pauseInvincibleDanmu() {
        if (!isInitDanmuView() || !mDanmuViewCanvas.onDanmuSwitch()) {
            return;
        }
        MLog.info(TAG, "pauseInvincibleDanmu: ");
        mDanmuViewCanvas.setCloseView();
        mDanmuViewCanvas.onPause();
        mDanmuViewCanvas.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped for landscape non-hosts, matching onResume, since their canvas was already
        // handled on rotation.
        if (isLandScape() && ICoreManagerBase.getCore(IMobileLiveCore.class) != null && !ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            return;
        }
        pauseInvincibleDanmu();
    }

    public InvincibleDanmuController(){
        ICoreManagerBase.getCore(IInvincibleDanmuCore.class);

    }

    @Override
    public void onDestroy() {
        // Both teardown methods handle an absent canvas or bar, so destroy after a channel leave
        // repeats no view work.
        closeInvincibleDanmu();
        closeInputArea();
    }

    /**
     * 退出频道时关闭无敌弹幕层和输入框
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        closeInvincibleDanmu();
        closeInputArea();
    }

    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs eventArgs) {
        // Portrait only: the canvas hides while chat input is shown and returns when the emotion
        // component is dismissed.
        if (mDanmuViewCanvas != null && !isLandScape()) {
            mDanmuViewCanvas.setVisibility(View.GONE);
        }
    }

    @BusEvent
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs eventArgs) {
        if (mDanmuViewCanvas != null && !isLandScape()) {
            mDanmuViewCanvas.setVisibility(View.VISIBLE);
        }
    }

    @BusEvent(busType = 1, busName = "Live")
    public void invincibleDanmuState(InvincibleDanmuStateEventArgs args) {
        // Only open states act here; a closed state arrives through the poll callback or teardown
        // paths.
        if (args != null && args.isOpen) {
            openDanmuComponent(rootContentView);
        }
    }

    /**
     * Checks run in order and each failure shows a toast and stops: login (a dialog, when the API
     * exists), the cooldown, finance-sensitive words, the core's send value, a length of at most
     * 8, non-empty text, then a final login and core guard.
     */
    private View.OnClickListener clickSendDanmuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if( !LoginUtil.isLogined()&&CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null){
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialogWithText(InvincibleDanmuController.this.getActivity(), "请先登录");
                return;
            }
            // With mCoolTime 3000 and a last send 1000ms ago, 1000 < 3000 shows the
            // speaking-too-fast toast.
            if (System.currentTimeMillis() - mLastSpeekTime < mCoolTime) {
                SingleToastUtil.showToast("您发言太快，请稍后再发");
                return;
            }
            try {
                if (ICoreManagerBase.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(mDanmuInputET.getText().toString())) {
                    SingleToastUtil.showToast("包含敏感词");
                    return;
                }
            } catch (Throwable throwable) {
                MLog.error(TAG, "[clickSendDanmuListener] check isContainSensitiveWords error!");
            }

            // Any value other than -1 is shown to the user as the per-task limit.
            if(CoreFactory.getCore(IInvincibleDanmuCore.class).getCanSendDanmu() != -1){
                SingleToastUtil.showToast("每次任务每人限发"+CoreFactory.getCore(IInvincibleDanmuCore.class).getCanSendDanmu()+"条弹幕");
                return;
            }

            // Length counts the Editable's chars, so nine characters are rejected.
            if(mDanmuInputET.getText().length() > 8){
                SingleToastUtil.showToast("弹幕最多输入8个字哦");
                return;
            }

            if(mDanmuInputET.getText().length() == 0){
                SingleToastUtil.showToast("弹幕内容不能为空哦");
                return;
            }

            if (!LoginUtil.isLogined() || ICoreManagerBase.getCore(IInvincibleDanmuCore.class) == null || ICoreManagerBase.getCore(IChannelLinkCore.class) == null) {
                return;
            }
        }
    };
    @BusEvent
    public void webCallDanmuInputLayout(WebOpenDanmuInputLayoutEventArgs args){
        if(args!=null){
            if(args.enable == 1) {
                if(ICoreManagerBase.getCore(IMobileLiveCore.class) != null && ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()){
                    SingleToastUtil.showToast("不支持主播发布无敌弹幕");
                }else{
                    initInputArea(args);
                }
            }else{
                closeInputArea();
            }
        }
    }

    @BusEvent
    public void sendDanmuResult(InvincibleDanmuSendResultEventArgs args){
        // Result 0 reports success, 1 reports failure, and 2 reports the limit from limitcount;
        // other codes show nothing.
        if(args.result == 0) {
            SingleToastUtil.showToast("弹幕发送成功");
        }else if(args.result == 1){
            SingleToastUtil.showToast("弹幕发送失败，请重试");
        }else if(args.result == 2){
            SingleToastUtil.showToast("每次任务每人限发"+args.limitcount+"条弹幕");
        }
    }



    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder instance is reused for every later bind and unbind cycle.
        if (mInvincibleDanmuControllerSniperEventBinder == null) {
            mInvincibleDanmuControllerSniperEventBinder = new InvincibleDanmuController$$EventBinder();
        }
        mInvincibleDanmuControllerSniperEventBinder.bindEvent(this);
    }
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped when no bind has happened, since the binder is still null then.
        if (mInvincibleDanmuControllerSniperEventBinder != null) {
            mInvincibleDanmuControllerSniperEventBinder.unBindEvent();
        }
    }



}
