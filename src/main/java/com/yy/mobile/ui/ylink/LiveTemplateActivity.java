/*
 * Hosts the live-room template screen and hands most of its work to LiveTemplatePresenter.
 * onCreate first sets a video top margin, then returns early unless the base class's sdkInitStatus
 * flag is set; otherwise it inflates the layout and, for one Spdt flavor, attaches a
 * NewAudienceVideoViewFragment into the content FrameLayout. It then registers for multi-window
 * layout changes and core-manager callbacks, and turns channel audio back on. Each lifecycle
 * callback feeds the LifecycleRegistry and, when present, the video fragment. Saved state,
 * activity results, new intents, configuration and focus changes all go to the presenter, which
 * can also stop finish().
 */
package com.yy.mobile.ui.ylink;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.gyf.immersionbar.ImmersionBar;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.HEYTAP;
import com.teldafen.mobile.spdt.annotation.SpdtSkin;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.immersion.AndroidBug5497Workaround;
import com.yy.mobile.RxBus;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IActivityClient_onWindowFocusChanged_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoProtocol;
import com.yy.mobile.ui.BackHandlerHelper;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.activity.MultiWindowViewModel;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.NewAudienceVideoViewFragment;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IDataReportCore;

import java.util.List;

import mobile.yy.com.toucheventbus.TouchEventBus;

import org.jetbrains.annotations.NotNull;

@DelegateBind(presenter = LiveTemplatePresenter.class)
@SpdtSkin
public class LiveTemplateActivity extends BasePluginEntLiveActivity<LiveTemplatePresenter, LiveTemplateActivity> {
    /**
     * The content_layout container: the video fragment draws into it and multiWindowViewModel
     * listens to its layout changes. It stays null if onCreate returned early.
     */
    private FrameLayout frameLayout;
    private MultiWindowViewModel multiWindowViewModel;
    /**
     * Created only when userNewAudienceView() is true and cleared in onDestroy, so every lifecycle
     * hook checks it for null as well as checking the flavor.
     */
    private NewAudienceVideoViewFragment newAudienceVideoViewFragment;

    /**
     * The answer depends only on the current Spdt flavor and is recomputed on each call. Later
     * hooks assume it matches what onCreate saw.
     */
    private Boolean userNewAudienceView() {
        if (Spdt.currentFlavor() instanceof HEYTAP) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // must run before super.onCreate(savedInstanceState)
        setVideoMarginTopDp();
        super.onCreate(savedInstanceState);
        // Without SDK init the activity stops right after super: there is no layout, no fragment
        // and no multiWindowViewModel, which is why the hooks that use these check for null.
        if (!sdkInitStatus.get()) {
            return;
        }
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (userNewAudienceView()) {
            // The screenshot URL comes from the launching intent's "channel_screenshot_url" extra
            // and is null if the extra is absent.
            newAudienceVideoViewFragment = new NewAudienceVideoViewFragment(this, getIntent().getStringExtra("channel_screenshot_url"));
        }
        setContentView(R.layout.activity_basic_channel_template);
        frameLayout = findViewById(R.id.content_layout);
        if (userNewAudienceView()) {
            // Needs frameLayout, so this can only run after setContentView and findViewById.
            newAudienceVideoViewFragment.initVideoFragment(frameLayout);
        }
        multiWindowViewModel = MultiWindowViewModel.get(this);
        multiWindowViewModel.addActivityLayoutChangeLisenter(frameLayout);
        // Runs here and again in each onResume, so audio is switched on whenever the screen
        // returns.
        resumeChannelVoice();
        ICoreManagerBase.addClient(this);
        // The keyboard-resize workaround is applied only when its Spdt switch reports enabled.
        if (Spdt.of(SpdtAndroidBug5497.class).enable()) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        GlobalActivityManager.INSTANCE.addActivityToReport(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // The presenter writes its data before super saves. Any Throwable from either step is
            // logged and swallowed, so a failure can leave the bundle partly filled instead of
            // crashing.
            mPresenter.saveInfoToBundle(outState);
            super.onSaveInstanceState(outState);
            // drop saved fragment state so fragments are not restored
            outState.putParcelable("android:support:fragments",null);
        } catch (Throwable throwable) {
            MLog.error("LiveTemplateActivity", throwable);
        }
    }

    @Override
    protected void onDestroy() {
        MLog.info("LiveTemplateActivity", "zy onDestroy");
        // For the same flavor that uses the new video fragment, shared caches are cleared before
        // lifecycle observers see ON_DESTROY.
        if (Spdt.currentFlavor() instanceof HEYTAP) {
            releaseResource();
        }
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        ICoreManagerBase.removeClient(this);
        super.onDestroy();
        // The fragment is torn down only after super.onDestroy, and the field is nulled so the
        // getter no longer returns it.
        if (userNewAudienceView() && newAudienceVideoViewFragment != null) {
            newAudienceVideoViewFragment.onDestroy();
            newAudienceVideoViewFragment = null;
        }
    }

    /**
     * Frees emoticon and rich-text state plus both image-loader memory caches. All of these are
     * shared, so later screens must rebuild them.
     */
    private void releaseResource() {
        EmoticonFilter.release();
        RichTextManager.release();
        ImageLoader.getResourceCache().clearMemory();
        ImageLoader.clearMemory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order on resume: fragment, then audio, then ON_RESUME. Pause and stop do the reverse,
        // handling the fragment and observers before super.
        if (userNewAudienceView() && newAudienceVideoViewFragment != null) {
            newAudienceVideoViewFragment.onResume();
        }
        resumeChannelVoice();
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        if (userNewAudienceView() && newAudienceVideoViewFragment != null) {
            newAudienceVideoViewFragment.onPause();
        }
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (userNewAudienceView() && newAudienceVideoViewFragment != null) {
            newAudienceVideoViewFragment.onStop();
        }
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    private void resumeChannelVoice() {
        // unmute live audio and switch voice back on
        MediaVideoProtocol.Factory.get().vodMuteLiveAudio(false);
        if (ICoreManagerBase.getMediaCore() != null) {
            ICoreManagerBase.getMediaCore().switchVoice(true);
        }else{
            MLog.error("LiveTemplateActivity" , "ICoreManagerBase.getMediaCore() = null");
        }
    }

    private void setVideoMarginTopDp() {
        // Example: a status bar that converts to 24 dp gives a margin of 24 + 138 = 162 dp, stored
        // globally in VideoLayoutConstants for the video layout to read.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this); //px为单位
        int statusBarHeightDp = DensityUtil.px2dip(this, statusBarHeight); //dp为单位
        int videoMarginTopDp = statusBarHeightDp + 138;

        VideoLayoutConstants.INSTANCE.setVideoMarginTopDp(videoMarginTopDp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Every non-null fragment in the support manager gets the result first, then the
        // presenter. super.onActivityResult is not called.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if(f != null)
                f.onActivityResult(requestCode, resultCode, data);
        }
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before SDK init a new intent is ignored completely: the presenter never sees it and
        // getIntent() keeps returning the old one.
        if (sdkInitStatus.get()) {
            mPresenter.onNewIntent(intent);
            setIntent(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // TouchEventBus gets the first chance at each event; normal view dispatch runs only when
        // it returns false.
        boolean ret = TouchEventBus.dispatchTouchEvent(ev, this);
        if (ret == false) {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        MLog.info("LiveTemplateActivity", "onBackPressed");
        // The back-key report is sent on every press, even when a later handler consumes the
        // press.
        IDataReportCore dataReportCore = Spdt.ofOrNull(IDataReportCore.class);
        if (dataReportCore != null) {
            dataReportCore.reportOnClickBackKeyExitedChannel();
        }

        // Back is offered in turn to BackHandlerHelper, then to onHandleBackPressed, and only then
        // to the default handling that closes the screen.
        boolean isBackPress = BackHandlerHelper.handleBackPress(this);
        if (!isBackPress) {
            boolean onHandleBackPressed = onHandleBackPressed();
            MLog.info("LiveTemplateActivity", "onBackPressed  handleBackPress " + onHandleBackPressed);
            if (onHandleBackPressed) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The presenter may veto finishing. With no presenter the activity finishes normally.
        if (mPresenter == null || !mPresenter.interceptFinish()) {
            super.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mPresenter != null){
            mPresenter.onConfigurationChanged(newConfig);
        }
        // The night-mode bits are only logged here; any real reaction to them happens in the
        // presenter call above.
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                MLog.info("LiveTemplateActivity", "onConfigurationChanged  currentNightMode is UI_MODE_NIGHT_NO ");
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                MLog.info("LiveTemplateActivity", "onConfigurationChanged  currentNightMode is UI_MODE_NIGHT_YES ");
                break;
            default:
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus change is broadcast on RxBus for any subscriber before the presenter is told.
        RxBus.getDefault().post(new IActivityClient_onWindowFocusChanged_EventArgs(hasFocus));
        if(mPresenter != null){
            mPresenter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (multiWindowViewModel != null)
            multiWindowViewModel.updateMultiWindowModeChanged(isInMultiWindowMode);
    }

    public ComponentRoot getRoot() {
        return mPresenter.getRoot();
    }

    @Override
    public boolean needBackToMainWhenKickedOff() {
        return false;
    }

    @Override
    protected boolean handleStatusBar() {
        return true;
    }

    @NotNull
    public NewAudienceVideoViewFragment getNewAudienceVideoViewFragment() {
        return newAudienceVideoViewFragment;
    }
}
