/*
 * Shows a small overlay over the second video stream, with that user's nickname and a follow
 * button, and places the overlay over the stream. showComponentLayout drives placement: it hides
 * the overlay when the stream info is invalid, otherwise takes layout params from
 * ISecondVideoInfoCore if it has them or computes margins from orientation and template, then
 * hides or shows the overlay by clear-screen and multi-window state. Params can also arrive later
 * through the onSetSecondVideoMeasureUILocation bus event, which replaces the root view's params
 * directly. Bus events are bound from onViewCreated to onDestroyView, and in the new template the
 * touch bus stays attached from onCreateView to onDestroy.
 */
package com.yy.mobile.ui.programinfo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicfunction.ScreenSizeUtils;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.touchhandler.handler.SecondVideoInfoClickHandler;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IDataReportCore;
import com.yymobile.core.uicore.ITouchCore;

import mobile.yy.com.toucheventbus.TouchEventBus;

import org.jetbrains.annotations.NotNull;

public class SecondVideoInfoComponent extends BaseSecondVideoInfoComponent implements View.OnClickListener, VideoPlayStatusListener {
    protected ImageView mImageViewBg;
    protected TextView mTextView;
    /**
     * Read from the arguments in onCreate; it picks touch-bus attachment, the margin rules and
     * detachment in onDestroy.
     */
    private boolean isEntNewTemplate = false;
    /**
     * Created once and reused, so a recreated view binds the same binder again after onDestroyView
     * unbinds it.
     */
    private EventBinder mSecondVideoInfoComponentSniperEventBinder;

    protected View rootView;

    /**
     * The no-argument factory leaves this flag false, which gives the old-template layout and no
     * touch-bus attachment.
     */
    public static SecondVideoInfoComponent newInstance(boolean isEntNewTemplate) {
        SecondVideoInfoComponent fragment = new SecondVideoInfoComponent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("PARAM_KEY_NEW_TEMPLATE", isEntNewTemplate);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SecondVideoInfoComponent newInstance() {
        return new SecondVideoInfoComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            isEntNewTemplate = getArguments().getBoolean("PARAM_KEY_NEW_TEMPLATE", false);
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        mImageViewBg = (ImageView) rootView.findViewById(R.id.mic_pic_bg);
        // The follow button starts visible and clickable, while the nickname starts GONE until
        // setNickName receives a non-empty name.
        mImageViewBg.setImageResource(getFollowBtnResId());
        mTextView = (TextView) rootView.findViewById(R.id.right_mic_txt);
        mTextView.setOnClickListener(this);
        mTextView.setVisibility(View.GONE);
        mImageViewBg.setOnClickListener(this);
        if (isEntNewTemplate) {
            // The same rootView must later be passed to dettach in onDestroy; that method reads
            // the field, so rootView must not be replaced in between.
            TouchEventBus.of(SecondVideoInfoClickHandler.class).attach(rootView);
        }
        return rootView;
    }

    protected int getLayoutResId() {
        return R.layout.fragment_basic_second_video_info_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mSecondVideoInfoComponentSniperEventBinder == null) {
            mSecondVideoInfoComponentSniperEventBinder = new SecondVideoInfoComponent$$EventBinder();
        }
        // Binding happens before super.onViewCreated, so the binder is already active while the
        // base class sets up.
        mSecondVideoInfoComponentSniperEventBinder.bindEvent(this);

        super.onViewCreated(view, savedInstanceState);

        showComponentLayout();

        MLog.info("SecondVideoInfoComponent", "onViewCreated: isEntNewTemplate=%s, mSecondMicUid=%s", isEntNewTemplate, mSecondMicUid);
    }

    @Override
    public void showComponentLayout() {
        MLog.info("SecondVideoInfoComponent", "showComponentLayout:");
        // With invalid stream info the method hides the overlay and skips placement entirely,
        // leaving the previous layout params on the view.
        if (!isSecondStreamInfoValid()) {
            hideRootView();
            return;
        }

        // Params held by the core take precedence over the computed margins, so an external
        // measurement survives rotation.
        if (ICoreManagerBase.getCore(ISecondVideoInfoCore.class).getLayoutParams() != null) {
            onExternalParamsUpdateLocation(ICoreManagerBase.getCore(ISecondVideoInfoCore.class).getLayoutParams());
        } else {
            layoutSecondVideoInfoPosition(isLandscape);
        }

        // Clear-screen or multi-window mode wins over placement; the layout fallback above already
        // calls showRootView, so this branch can hide the overlay straight after it was shown.
        if(ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate() || multiWindowStatus){
            hideRootView();
        }else{
            showRootView();
        }
    }

    @Override
    public void hideComponentLayout() {
        MLog.info("SecondVideoInfoComponent", "hideComponentLayout:");
        // Clearing the name does not hide the text view, because setNickName changes visibility
        // only for non-empty names.
        setNickName("");
        setFollowState(true);
        hideRootView();
    }

    @Override
    protected void setNickName(String nickName) {
        if (mTextView != null) {
            // An empty name never hides the view, so once shown the text stays VISIBLE even after
            // its text is cleared.
            if (!StringUtils.isEmpty(nickName)) {
                mTextView.setVisibility(View.VISIBLE);
            }
            mTextView.setText(nickName);
        }
    }

    @Override
    protected void setFollowState(boolean isFollowed) {
        // This touches mImageViewBg and mTextView without null checks, so it needs onCreateView to
        // have run first; hideComponentLayout has the same requirement.
        if (isFollowed) {
            mImageViewBg.setImageResource(getFollowBtnResId());
            // INVISIBLE keeps the button's space, and removing the listener stops a click from
            // reaching the subscribe path once followed.
            mImageViewBg.setVisibility(View.INVISIBLE);
            mImageViewBg.setOnClickListener(null);
            mTextView.setPadding(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 8), 0);
        } else {
            mImageViewBg.setImageResource(getFollowBtnResId());
            mImageViewBg.setVisibility(View.VISIBLE);
            mImageViewBg.setOnClickListener(this);
            // The wider 24dp right padding leaves room for the visible follow button beside the
            // name, while the followed state uses 8dp on both sides.
            mTextView.setPadding(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 24), 0);
        }
    }

    private void onExternalParamsUpdateLocation(RelativeLayout.LayoutParams layoutParams) {
        // Ignores events that arrive before the view is inflated or that carry no params.
        if (layoutParams == null || rootView == null) {
            return;
        }

        rootView.setLayoutParams(layoutParams);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSetSecondVideoMeasureUILocation(ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs busEventArgs) {
        RelativeLayout.LayoutParams layoutParams = busEventArgs.mLayoutParams;
        onExternalParamsUpdateLocation(layoutParams);
    }

    /**
     * Old-template positions are offsets from the common video origin. For example, in portrait
     * with a 1080px window at density 3, left is 540 plus about 12px, which gives 552px, and top
     * is the default video top plus about 12px. The new template uses fixed margins instead:
     * top-left in landscape, top-right with right gravity in portrait.
     */
    private void layoutSecondVideoInfoPosition(boolean isLandscape) {
        MLog.debug("SecondVideoInfoComponent", "layoutSecondVideoInfoPosition: isEntNewTemplate=%s, isLandscape=%s", isEntNewTemplate, isLandscape);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int gravity = Gravity.LEFT;
        if (isLandscape) {
            if (isEntNewTemplate) {
                left = DensityUtil.dip2px(getActivity(), 15);
                top = DensityUtil.dip2px(getActivity(), 12);
            } else {
                // calculateCommonVideoY returns 0 when the activity is in landscape, so here top
                // is about 50dp below the window top.
                left = calculateCommonVideoX() + DensityUtil.dip2px(getActivity(), 10);
                top = calculateCommonVideoY() + DensityUtil.dip2px(getActivity(), 50);
            }
        } else {
            if (isEntNewTemplate) {
                top = DensityUtil.dip2px(getActivity(), 36);
                right = DensityUtil.dip2px(getActivity(), 10);
                gravity = Gravity.RIGHT;
            } else {
                left = calculateCommonVideoX() + DensityUtil.dip2px(getActivity(), 4);
                top = calculateCommonVideoY() + DensityUtil.dip2px(getActivity(), 4);
            }
        }
        MLog.info("SecondVideoInfoComponent", "layoutSecondVideoInfoPosition: left=%s, top=%s, right=%s, bottom=%s, gravity=%s", left, top, right, bottom, gravity);
        layoutParams.setMargins(left, top, right, bottom);
        rootView.setLayoutParams(layoutParams);
        ((RelativeLayout) rootView).setHorizontalGravity(gravity);
        // Bringing the view to the front keeps it above sibling video views in the RelativeLayout,
        // and showRootView then makes it visible.
        rootView.bringToFront();
        showRootView();
    }

    protected int calculateCommonVideoX() {
        // Half the full window width, system bars included, is the horizontal start of the second
        // video.
        return ScreenSizeUtils.getWindowWidthIncludeBars(getActivity()) / 2;
    }

    protected int calculateCommonVideoY() {
        // This asks the activity for its orientation, separately from the isLandscape value passed
        // into layoutSecondVideoInfoPosition.
        if (ActivityUtilKt.isLandScape(getActivity())) {
            return 0;
        } else {
            return (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, getContext());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mic_pic_bg) {
            // The checks run in order: network first, then login, so an offline user sees the
            // network toast rather than the login dialog.
            if (!isNetworkAvailable()) {
                checkNetToast();
                return;
            }
            if (!isLogined()) {
                showLoginDialog();
                return;
            }
            // A uid of 0 or below means nobody is on the second stream, so the click does nothing;
            // the report is sent only when the data-report core is present.
            if (mSecondMicUid > 0){
                clickProfileAnchor();
                IDataReportCore core = (IDataReportCore) Spdt.ofOrNull(IDataReportCore.class);
                if (core != null){
                    core.reportOnSecondLiveSubscribe();
                }
            }
        } else if (v.getId() == R.id.right_mic_txt){
            // revenue-related sections of the card are hidden for the social business
            boolean msocial = !"social".equals(Temp.getCurrentBussinessId());
            AbsChannelControllerCore cc = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
            // A missing controller core or one that does not intercept leads to the built-in card;
            // an intercepting core suppresses it.
            if (null == cc || !cc.isInterceptShowPersonalCard(mSecondMicUid, true, 3, getChildFragmentManager(), false)) {
                new PersonalInfoCardBuilder(mSecondMicUid)
                        .setCanCheckAnchorMicOrder(false)
                        .setHasDimBehind(true)
                        .setHasNoble(msocial)
                        .setShowContribution(msocial)
                        .setShowTrasureLove(msocial)
                        .withFragmentManager(getChildFragmentManager())
                        .show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hiding first makes showRootView see a non-visible view, so the data is requested again
        // after the new layout is applied.
        hideRootView();
        showComponentLayout();
    }

    public void showRootView() {
        // During arena live this returns without changes, so the view keeps its current visibility
        // and no data is requested.
        if (AudienceMetadataManager.getInstance().isArenaLive()) {
            return;
        }
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            // Data is requested only on a change to visible, so repeated show calls do not repeat
            // the request.
            requestData();
            rootView.setVisibility(View.VISIBLE);
            MLog.info("SecondVideoInfoComponent", "showRootView:");
        }
    }

    public void hideRootView() {
        if (rootView != null && rootView.getVisibility() != View.GONE) {
            // GONE rather than INVISIBLE frees the overlay's space in the parent layout.
            rootView.setVisibility(View.GONE);
            MLog.info("SecondVideoInfoComponent", "hideRootView:");
        }
    }

    protected int getFollowBtnResId() {
        return R.drawable.second_video_info_unmic_selector;
    }

    @Override
    public void onDestroy() {
        if (isEntNewTemplate) {
            TouchEventBus.of(SecondVideoInfoClickHandler.class).dettach(rootView);
        }

        super.onDestroy();
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();

        if (mSecondVideoInfoComponentSniperEventBinder != null) {
            mSecondVideoInfoComponentSniperEventBinder.unBindEvent();
        }
    }
}
