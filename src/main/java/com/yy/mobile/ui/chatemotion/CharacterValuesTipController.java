/*
 * Shows a tip bar that warns the user about chat conduct, filled from one of three sources: a
 * server tip object, a violation notice string, or a conduct state read from preferences. Each
 * entry point builds a SpannableString, stores a CommonTipInfo in mCommonTipInfo, sets the text,
 * shows the view and mParent, and schedules delayHide to hide both after 8 seconds. The stored
 * level decides what a tap on the text does: level 1 does nothing, while any other level hides the
 * tip, notifies the listener and opens the character value web page. The controller registers as a
 * core client on construction and unregisters in onDestroy. mTipInfo exists only after
 * onCreateView has run, so every update method must be called after it.
 */
package com.yy.mobile.ui.chatemotion;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.chatemotion.data.ChatConstants;
import com.yy.mobile.ui.commontip.core.CommonTipInfo;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LinkUriProvider;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.Calendar;

/**
 * 简介 ： 道德风貌相关tips
 */
public class CharacterValuesTipController extends AbstractViewController {

    /**
     * Tip view 父容器
     */
    public ViewGroup mParent;

    /**
     * 道德风貌信息
     */
    public CommonTipInfo mCommonTipInfo;

    /**
     * Assigned in onCreateView; the update methods write to it without a null check.
     */
    private TextView mTipInfo;

    /**
     * Optional, and called only after a tap on the tip text that goes on to the web page, not on
     * close or auto-hide.
     */
    public OnMakeChatComponentDismissListener onMakeChatComponentDismissListener;

    /**
     * 上下文
     */
    public FragmentActivity mContext;

    /**
     * Lets the host react when a tap on the tip text leaves for the web page.
     */
    public interface OnMakeChatComponentDismissListener {
        void onMakeChatComponentDismiss();
    }

    /**
     * Registering here is paired with removeClient in onDestroy, so the two must stay together.
     */
    public CharacterValuesTipController(FragmentActivity aContext, ViewGroup aParent) {
        mContext = aContext;
        mParent = aParent;
        ICoreManagerBase.addClient(this);
    }

    public void setOnMakeChatComponentDismissListener(OnMakeChatComponentDismissListener listener) {
        onMakeChatComponentDismissListener = listener;
    }

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // Starts the controller hidden; it becomes visible only through the two show methods
        // below.
        isInitHidden = true;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is not added to container here.
        View rootView = inflater.inflate(R.layout.layout_common_tip, container, false);
        mTipInfo = rootView.findViewById(R.id.tv_tip_info);
        mTipInfo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // level == 1 时点击不跳转到web
                if (mCommonTipInfo != null && mCommonTipInfo.level == 1) {
                    return;
                }
                // With no tip info yet or any level other than 1, the tap hides the tip and calls
                // the listener. It then opens LINK_CHARACTER_VALUE_URL only if a NavigationUtilApi
                // is registered, and sends statistic sub-id 0002.
                hide();
                if (onMakeChatComponentDismissListener != null){
                    onMakeChatComponentDismissListener.onMakeChatComponentDismiss();
                }
                if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(mContext, LinkUriProvider.LINK_CHARACTER_VALUE_URL);
                }
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51021", "0002");
            }
        });
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Cancels the pending auto-hide before closing. Unlike the text tap, closing also
                // hides mParent and sends sub-id 0003.
                if (delayHide != null) {
                    getHandler().removeCallbacks(delayHide);
                }
                hide();
                if (mParent != null) {
                    mParent.setVisibility(View.GONE);
                }
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51021", "0003");
            }
        });
        return rootView;
    }

    @Override
    protected void onDestroy() {
        // Drops the tip data and context and unregisters the client added in the constructor.
        mCommonTipInfo = null;
        ICoreManagerBase.removeClient(this);
        mContext = null;
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // Acts only while the root view is attached; the cast requires the parent to be a
        // RelativeLayout.
        if (mRootView != null && mRootView.getParent() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            // 底部水平居中
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Landscape lifts the tip 75dp above the parent's bottom edge, and portrait sits flush
            // with it.
            if (isLandscape) {
                params.bottomMargin = DensityUtil.dip2px(mContext, 75.0f);
            } else {
                params.bottomMargin = DensityUtil.dip2px(mContext, 0.0f);
            }
            mRootView.setLayoutParams(params);
        }
    }

    // 延时隐藏 tip
    public Runnable delayHide = new Runnable() {
        @Override
        public void run() {
            // Posted by the show methods to run 8000 ms later, and hides both the tip and its
            // container.
            hide();
            if (mParent != null) {
                mParent.setVisibility(View.GONE);
            }
        }
    };

    private void showMoralQualityRspTip() {
        super.show();
        if (mParent != null) {
            mParent.setVisibility(View.VISIBLE);
        }
        // Removing first restarts the countdown, so a tip shown while another is visible gets a
        // full 8 seconds instead of ending early.
        getHandler().removeCallbacks(delayHide);
        getHandler().postDelayed(delayHide, 8000);
    }

    public void onUpateCharacterValuesTip(CommonTipInfo commonTipInfo) {
        // Null tips and empty text are ignored, leaving any current tip unchanged.
        if (commonTipInfo == null || commonTipInfo.txt == null || commonTipInfo.txt.isEmpty()) {
            return;
        }
        // Text is coloured only when the marker is present. Example: length 20 with the marker at
        // 12 makes 0–11 #ffffff and 13–18 #fac200, while the marker's first character and the last
        // character keep the view's colour. With no marker, all text keeps the default colour.
        int nStart = commonTipInfo.txt.indexOf("查看详情>>");
        SpannableString spannableString = new SpannableString(commonTipInfo.txt.toString());
        if (nStart >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, nStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fac200")), nStart + 1, commonTipInfo.txt.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTipInfo.setText(spannableString);
        // The incoming level is stored as is, so it alone decides whether a later tap opens the
        // web page.
        mCommonTipInfo = commonTipInfo;
        showMoralQualityRspTip();
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51021", "0001");
    }

    private void showMoralQualityPreTip() {
        super.show();
        if (mParent != null) {
            mParent.setVisibility(View.VISIBLE);
        }
        getHandler().removeCallbacks(delayHide);
        getHandler().postDelayed(delayHide, 8000);
    }

    /**
     * 违规通知提示
     */
    public void onTypeCViolationNotice(String aNoticeInfo) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("CharacterValuesTipController", "[onMoralQualityNotice] noticeInfo=" + aNoticeInfo);
        }
        // Shows only when the chat emotion core allows a toast now, then updates that timestamp;
        // the state tips below update the same timestamp.
        if (ICoreManagerBase.getCore(IChatEmotionCore.class).shouldShowMoralQualityToastTime()) {
            SpannableString spannableString = new SpannableString(aNoticeInfo);
            // This local shadows the field and is copied into it; level 1 makes a tap on this
            // notice do nothing.
            CommonTipInfo mCommonTipInfo = new CommonTipInfo();
            mCommonTipInfo.txt = spannableString.toString();
            mCommonTipInfo.level = 1;
            this.mCommonTipInfo = mCommonTipInfo;
            ICoreManagerBase.getCore(IChatEmotionCore.class).updateLastMoralQualityToastTime();
            mTipInfo.setText(spannableString);
            showMoralQualityPreTip();
        }
    }

    /**
     * 道德风貌相关状态tip提示，每种状态每月最多提示一次
     */
    public void onToastMoralQualityStateNotice() {
        // With nothing stored, state is -1, which matches no branch, and flag is 0; any nonzero
        // flag blocks every state tip.
        int moralQualityState = CommonPref.instance().getInt(ChatConstants.getUserMoralQualityStateKey(), -1);
        int moralQualityFlag = CommonPref.instance().getInt(ChatConstants.getUserMoralQualityFlagKey(), 0);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("CharacterValuesTipController", "[onToastMoralQualityStateNotice] moralQualityState = " + moralQualityState);
        }
        // The month string is stored under a key per state, so each state shows at most once per
        // calendar month. Example: after state 2 is shown, later calls with state 2 that month are
        // skipped, but state 4 uses its own key and still shows.
        String date = DateUtils.dateToString(Calendar.getInstance().getTime(), "yyyy-MM");
        boolean ret = !CommonPref.instance().getString(ChatConstants.getUserMoralQualityNoticeToastKey(moralQualityState), "").equals(date);
        if (ret && moralQualityFlag == 0) {
            // States 1 to 3 share the middle tip and state 4 gets the high tip; any other value
            // shows nothing and stores no month.
            if (moralQualityState == 1 || moralQualityState == 2 || moralQualityState == 3) {
                onUpateMoralQualityTip(1);
                CommonPref.instance().putString(ChatConstants.getUserMoralQualityNoticeToastKey(moralQualityState), date);
            } else if (moralQualityState == 4) {
                onUpateMoralQualityTip(2);
                CommonPref.instance().putString(ChatConstants.getUserMoralQualityNoticeToastKey(moralQualityState), date);
            }
        }
    }

    private void onUpateMoralQualityTip(int type) {
        // Returns before getString when checkActivityValid fails.
        if (!checkActivityValid()) {
            return;
        }
        if (type == 1) {
            int nStart;
            String stateTipInfo = getString(R.string.str_tip_moral_quality_state_middle);
            // No guard here, so the resource must contain the marker; an index of -1 would give
            // setSpan a negative end, which it rejects.
            nStart = stateTipInfo.indexOf("查看详情>>");
            SpannableString spannableString = new SpannableString(stateTipInfo.toString());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, nStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fac200")), nStart + 1, stateTipInfo.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonTipInfo tempData = new CommonTipInfo();
            tempData.isFullScreenWeb = true;
            // Only the plain string is kept; level 2 lets a tap open the web page.
            tempData.txt = spannableString.toString();
            tempData.url = LinkUriProvider.LINK_CHARACTER_VALUE_URL;
            tempData.level = 2;
            mCommonTipInfo = tempData;
            ICoreManagerBase.getCore(IChatEmotionCore.class).updateLastMoralQualityToastTime();
            mTipInfo.setText(spannableString);
            showMoralQualityPreTip();
        } else if (type == 2) {
            int nStart;
            int nStart2;
            String stateTipInfo = getString(R.string.str_tip_moral_quality_state_high);
            // Three ranges: #ffffff before the first phrase, #ff4f4f from it up to the marker, and
            // #fac200 from the marker to the end. Both phrases must exist in that order for the
            // ranges to be valid.
            nStart = stateTipInfo.indexOf("无法在公屏发言。");
            nStart2 = stateTipInfo.indexOf("查看详情>>");
            SpannableString spannableString = new SpannableString(stateTipInfo.toString());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, nStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4f4f")), nStart, nStart2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fac200")), nStart2, stateTipInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonTipInfo tempData = new CommonTipInfo();
            tempData.isFullScreenWeb = true;
            tempData.txt = spannableString.toString();
            tempData.url = LinkUriProvider.LINK_CHARACTER_VALUE_URL;
            tempData.level = 2;
            mCommonTipInfo = tempData;
            ICoreManagerBase.getCore(IChatEmotionCore.class).updateLastMoralQualityToastTime();
            mTipInfo.setText(spannableString);
            showMoralQualityPreTip();
        }
    }
}
