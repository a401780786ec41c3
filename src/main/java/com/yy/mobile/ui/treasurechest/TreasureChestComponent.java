/*
 * Shows a treasure-chest entry with a countdown label over the channel view and carries out the
 * ITreasureChestComponent view calls for its presenter. The layout sits behind a ViewStub and is
 * inflated only when the timer or the entry is asked to become visible, so every view field can be
 * null before that and each method checks. Visibility depends on orientation, the chat-input state
 * and the presenter's hasRollTime, login and isOnlyPic checks. Clicks on the chest go to the
 * presenter, while H5 dialogs, the ticket dialog and navigation are opened here from urls the
 * caller passes in.
 */
package com.yy.mobile.ui.treasurechest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGAImageView;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.RxBindingKt;
import com.yy.mobile.ui.utils.StringUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.LinkUriProvider;
import com.yymobile.core.statistic.IDataReportCore;

import io.reactivex.functions.Consumer;

/**
 * 开宝箱一元抽组件， 主要作用显示宝箱入口以及相应的交互，开宝箱计时等
 *
 */
@DelegateBind(presenter = TreasureChestPresenter.class)
public class TreasureChestComponent extends Component<TreasureChestPresenter, ITreasureChestComponent>
        implements ITreasureChestComponent {

    private static final String TAG = "TreasureChestComponent";

    @Nullable
    private ViewStub mStub;
    @Nullable
    private View mRootView;
    @Nullable
    public SVGAImageView ivTreasureSVGA;
    @Nullable
    public ImageView ivTreasureChest;
    /**
     * Last H5 dialog shown, kept so setIntercept can toggle it later.
     */
    private TreasureChestH5Dialog mH5Dialog;
    @Nullable
    private TextView tvTimer;
    /**
     * Updated only by onOrientationChanged; while true, setComponentVisibility hides the root
     * whatever is requested.
     */
    private boolean mIsLandscape = false;
    /**
     * Created on first use and reused for later shows.
     */
    public ObtainTicketDialog obtainTicketDialog;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Only an empty stub is returned; the real layout is inflated later by lazyCreateView.
        mStub = new ViewStub(getContext());
        mStub.setLayoutResource(R.layout.fragment_treasure_chest);
        return mStub;
    }

    /**
     * 懒加载布局
     */
    @SuppressLint("CheckResult")
    private void lazyCreateView() {
        // Runs at most once: after inflation mRootView is set, and a null stub means onCreateView
        // has not run.
        if (mRootView != null || mStub == null) {
            return;
        }
        mRootView = mStub.inflate();
        ivTreasureChest = mRootView.findViewById(R.id.iv_treasure_chest);
        ivTreasureSVGA = mRootView.findViewById(R.id.iv_treasure_chest_svga);
        tvTimer = mRootView.findViewById(R.id.tv_timer);
        // Keeps the timer text drawn above the chest images in its parent.
        tvTimer.bringToFront();
        updateEntranceImage();

        View view = mRootView.findViewById(R.id.fl_treasure_container);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = DensityUtil.dip2px(getContext(), (float) (280));
            view.setLayoutParams(lp);
        }

        // 点击宝箱
        if (ivTreasureChest != null) {
            // Both the static image and the animation view send clicks to onTreasureChestClick, so
            // a tap works whichever one is showing.
            RxBindingKt.clicks(ivTreasureChest, true, 1000L).subscribe(new Consumer<View>() {
                @Override
                public void accept(View view) {
                    mPresenter.onTreasureChestClick();
                }
            });
        }
        if (null != ivTreasureSVGA) {
            RxBindingKt.clicks(ivTreasureSVGA, true, 1000L).subscribe(new Consumer<View>() {
                @Override
                public void accept(View view) {
                    mPresenter.onTreasureChestClick();
                }
            });
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        this.mIsLandscape = isLandscape;
        // Only acts when a countdown exists or the user is not logged in: landscape hides the
        // entry, portrait asks to show it, and before inflation nothing happens.
        if (getPresenter().hasRollTime() || !LoginUtil.isLogined()) {
            // 已经有倒计时，直接按横屏进行调整
            if (mRootView != null) {
                setComponentVisibility(!isLandscape);
            }
        }
    }

    @Override
    public void updateTimerView(String timerTxt) {
        if (tvTimer != null) {
            tvTimer.setText(timerTxt);
        }
    }

    @Override
    public void setTimerVisibility(boolean visible) {
        // A show request inflates the layout first; a hide request before inflation does nothing.
        if (tvTimer == null && visible) {
            lazyCreateView();
        }

        if (tvTimer != null) {
            // INVISIBLE keeps the timer's layout space; isOnlyPic keeps it hidden even when
            // showing is requested.
            if (visible && !mPresenter.isOnlyPic()) {
                tvTimer.setVisibility(View.VISIBLE);
            } else {
                tvTimer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setComponentVisibility(boolean visible) {
        setComponentVisibility(visible, false);
    }

    /**
     * 展示宝箱入口
     *
     * @param visible        true-显示，false-隐藏
     * @param causeByKeyboard true-因键盘收起导致的显示逻辑
     */
    @Override
    public void setComponentVisibility(boolean visible, boolean causeByKeyboard) {
        // A keyboard-driven show never inflates; it only restores an entry that already exists.
        if (mRootView == null && visible && !causeByKeyboard) {
            lazyCreateView();
        }

        if (mRootView != null) {
            // 横屏不显示宝箱
            if (mIsLandscape) {
                MLog.info(TAG, "setComponentVisibility: current is landscape");
                mRootView.setVisibility(View.GONE);
                return;
            }
            // An open chat input hides the entry even when visible is requested.
            if (visible && !mPresenter.isChatInputSwitch()) {
                MLog.info(TAG, "setComponentVisibility: set visible");
                mRootView.setVisibility(View.VISIBLE);
                // Reloads the presenter's image url on every show.
                updateEntranceImage();
                // Keyboard-driven re-shows are not reported as a new display.
                if (!causeByKeyboard) {
                    IDataReportCore core = Spdt.ofOrNull(IDataReportCore.class);
                    if (core != null && getContext() != null) {
                        core.reportOnShowTreasureChest(getContext());
                    }
                }
            } else {
                MLog.info(TAG, "setComponentVisibility: set gone");
                mRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends ?type=prize; showH5Dialog sees the prize suffix and starts that dialog intercepted.
     */
    @Override
    public void showRollResultDialog(String url) {
        // 跳转到h5页面
        showH5Dialog(url + "?type=prize");
    }

    @SuppressLint("CheckResult")
    @Override
    public void showUnfinishedDialog(String url, boolean isFollow) {
        // Gives url?type=tip&follow=1 for a followed anchor and &follow=0 otherwise.
        showH5Dialog(url + "?type=tip" + "&follow=" + (isFollow ? "1" : "0"));
    }

    @Override
    public void showIntroduceDialog(String url) {
        showH5Dialog(url + "?type=rule");
    }

    @Override
    public void showToast(String text) {
        toast(text);
    }

    @Override
    public void startTreasureAnimation() {
        // Skips when the views are not inflated or the presenter wants a static picture only.
        if (ivTreasureSVGA == null || ivTreasureChest == null || mPresenter.isOnlyPic()) {
            return;
        }
        ivTreasureSVGA.stopAnimation();
        String animUrl = mPresenter.getSvgaUrl();
        if (StringUtil.isNullOrEmpty(animUrl)) {
            MLog.info(TAG, "startTreasureAnimation: the url of svga is null");
            return;
        }
        // Only when Glide has the Drawable does the static image hide and the animation view show;
        // until then visibility is unchanged.
        Glide.with(this).load(animUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ivTreasureChest.setVisibility(View.GONE);
                ivTreasureSVGA.setVisibility(View.VISIBLE);
                ivTreasureSVGA.setImageDrawable(resource);
                ivTreasureSVGA.startAnimation();
            }
        });
    }

    @Override
    public void stopTreasureAnimation() {
        if (ivTreasureSVGA == null || ivTreasureChest == null) {
            return;
        }

        // Swaps back only while the animation view is showing, so a second call changes nothing.
        if (ivTreasureSVGA.getVisibility() == View.VISIBLE) {
            ivTreasureSVGA.stopAnimation();
            ivTreasureSVGA.setVisibility(View.GONE);
            ivTreasureChest.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean isLandScape() {
        // Reads the base component's mode, not mIsLandscape.
        return isLandScapeMode();
    }

    @Override
    public void showH5Dialog(String url) {
        MLog.info(TAG, "showH5Dialog: url = %s", url);
        Bundle bundle = new Bundle();
        bundle.putString("H5_URL", url);
        // The returned Fragment is kept only when it is a TreasureChestH5Dialog, for later
        // setIntercept calls.
        Fragment fragment = TreasureChestH5Dialog.Companion.show(bundle, this.getLinkDialogManager());
        if (fragment instanceof TreasureChestH5Dialog) {
            mH5Dialog = (TreasureChestH5Dialog) fragment;
            // Prize dialogs start intercepted; others keep the dialog's default.
            if (url.endsWith("prize")) {
                mH5Dialog.setIntercepted(true);
            }
        }
    }

    @Override
    public void showObtainTicketDialog() {
        if (obtainTicketDialog == null) {
            obtainTicketDialog = new ObtainTicketDialog();
            // Opens the roll dialog route and then closes this dialog.
            obtainTicketDialog.setOnGoRollClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigation(LinkUriProvider.TREASURE_CHEST_ROLL_DIALOG);
                    obtainTicketDialog.dismiss();
                }
            });
        }

        // The isAdded check keeps one instance from being shown twice; without a fragment manager
        // nothing is shown.
        if (getFragmentManager() != null
                && !obtainTicketDialog.isAdded()) {
            obtainTicketDialog.show(getFragmentManager(), "ObtainTicketDialog");
        }
    }

    @Override
    public Context getMContext() {
        return getContext();
    }

    @Override
    public void navigation(String url) {
        if (getContext() == null) {
            return;
        }
        // Any url starting with http, including https, opens in a JS-capable web view; anything
        // else is routed as an ARouter uri.
        if (url.startsWith("http")) {
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(getActivity(), url);
        } else {
            ARouter.getInstance().build(Uri.parse(url)).navigation(getContext());
        }
    }

    @Override
    public void setIntercept(boolean flag) {
        if (mH5Dialog != null) {
            mH5Dialog.setIntercepted(flag);
        }
    }

    public void updateEntranceImage() {
        MLog.info(TAG, "updateEntreyImage");
        // Needs both the image view and a presenter url; otherwise the layout's own image stays.
        if (ivTreasureChest != null && !StringUtil.isNullOrEmpty(mPresenter.getImageUrl())) {
            Glide.with(this).load(mPresenter.getImageUrl()).into(ivTreasureChest);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the inflated root; the other view fields keep their references.
        mRootView = null;
    }
}
