/*
 * Shows a scene-packet tip next to an icon found in the parent container. The tip starts hidden
 * and hides itself after a configurable duration, 5000 ms by default. The layout file and the
 * portrait right margin both depend on IScenePacketCore.scenePacketIsClose(). Clicks on the whole
 * tip pass through ViewUtils.clicks and are forwarded on the main thread to the registered
 * listener. Positioning is derived from the anchor icon's screen location, and in landscape the
 * tip is dismissed. A single mDelayHidden runnable is removed before each re-post, on hide and on
 * destroy, so at most one auto-hide is pending.
 */
package com.yy.mobile.ui.gift.guid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.scenepacket.IScenePacketCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class ScenePacketTips extends AbstractViewController {

    /**
     * Stored so text set before the view exists can be applied in onViewCreated.
     */
    private String mTipStr;
    protected TextView mTipTxt;
    protected View mAnchorIcon;
    private long mDuration = 5000;
    /**
     * One shared instance, so removeCallbacks can cancel exactly the pending auto-hide.
     */
    private Runnable mDelayHidden = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public View.OnClickListener mOnClickListener;
    /**
     * Holds the click subscription until onDestroy clears it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ICoreManagerBase.getCore(IScenePacketCore.class).scenePacketIsClose()) {
            mRootView = inflater.inflate(R.layout.union_new_scenepacket_tips, null, false);
        } else {
            mRootView = inflater.inflate(R.layout.scene_paket_tips, null, false);
        }
        // The container must be non-null here; if the icon is not found, positioning is skipped
        // and an error is logged.
        mAnchorIcon = container.findViewById(R.id.iv_scene_gift);
        return mRootView;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTipTxt = (TextView) view.findViewById(R.id.tip_txt);
        if (!TextUtils.isEmpty(mTipStr)) {
            // The tip string is parsed as HTML markup, not shown as plain text.
            mTipTxt.setText(Html.fromHtml(mTipStr));
        }
        mCompositeDisposable.add(ViewUtils.clicks(mRootView, 500).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The field is read on every click, so a listener set after creation
                            // still receives clicks.
                            if (null != mOnClickListener) {
                                mOnClickListener.onClick(mRootView);
                            }
                        }
                    }, RxUtils.errorConsumer("ScenePacketTips", "click exception")));
        onOrientationChanged(isLandScape());
    }

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // Set after super.onCreatePrepare so the base preparation runs first.
        isInitHidden = true;
    }


    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setTipsMsg(String msg) {
        this.mTipStr = msg;
        // Safe to call before or after view creation; an empty message keeps the existing text.
        if (null != mRootView && null != mTipTxt && !TextUtils.isEmpty(msg)) {
            mTipTxt.setText(Html.fromHtml(mTipStr));
        }
    }

    public void setDuration(long duration) {
        // Zero or negative falls back to 5000 ms; a hide that is already pending keeps the old
        // delay until the next show().
        if (duration <= 0) {
            mDuration = 5000;
            return;
        }
        this.mDuration = duration;
    }


    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        // If the params are not RelativeLayout params, positioning is skipped but the landscape
        // dismiss below still runs.
        ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            int[] location = getAnchorIconPosition();
            if (location != null) {
                // The existing params are changed in place, so the added rules stay on the same
                // object.
                RelativeLayout.LayoutParams relLP = (RelativeLayout.LayoutParams) lp;
                relLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // This converts the anchor's left x into a distance from the screen's right edge;
                // e.g. with a 1080 screen, x 900, width 60 and 4 dp = 12 px, the right margin is
                // 108.
                int mWidth = ResolutionUtils.getScreenWidth(getActivity());
                if (isLandscape) {
                    relLP.rightMargin = mWidth - location[0] - mAnchorIcon.getWidth() - DensityUtil.dip2px(getActivity(), 4);
                    // In landscape the tip sits (Spdt bottom margin + 13) dp plus twice the anchor
                    // height above the bottom; in portrait it is + 3 dp plus one anchor height.
                    relLP.bottomMargin = DensityUtil.dip2px(getActivity(), Spdt.of(SpdtEncourageGiftView.class).getBottomMargin() + 10 + 3)  + mAnchorIcon.getHeight()*2;
                } else {
                    int defalutMargin = DensityUtil.dip2px(getActivity(), 4);
                    if (ICoreManagerBase.getCore(IScenePacketCore.class).scenePacketIsClose()) {
                        defalutMargin = DensityUtil.dip2px(getActivity(), 20.5f);
                    }
                    relLP.rightMargin = mWidth - location[0] - mAnchorIcon.getWidth() - defalutMargin;
                    relLP.bottomMargin = DensityUtil.dip2px(getActivity(), Spdt.of(SpdtEncourageGiftView.class).getBottomMargin() + 3)
                            + mAnchorIcon.getHeight();
                }
                mRootView.setLayoutParams(relLP);
            }
        }

        if (isLandscape) {
            dismiss();
        }
    }

    private int[] getAnchorIconPosition() {
        if (mAnchorIcon != null) {
            int[] location = new int[2];
            mAnchorIcon.getLocationOnScreen(location);
            // An x of 0 is treated as not yet positioned, so an anchor exactly at the left edge is
            // rejected too.
            if (location[0] == 0) {
                MLog.error("ScenePacketTips", "mAnchorIcon coordinate is 0");
                return null;
            } else {
                return location;
            }
        } else {
            MLog.error("ScenePacketTips", "mAnchorIcon is null");
            return null;
        }
    }

    @Override
    public void show() {
        super.show();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("cyy", "show" + mDuration);
        }
        // Removing first means a repeated show() restarts the countdown instead of stacking hides.
        getHandler().removeCallbacks(mDelayHidden);
        getHandler().postDelayed(mDelayHidden, mDuration);
    }

    @Override
    public void hide() {
        super.hide();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("cyy", "hide");
        }
        // Prevents the pending auto-hide from firing after a manual hide.
        getHandler().removeCallbacks(mDelayHidden);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("cyy", "onDestroy");
        }
        getHandler().removeCallbacks(mDelayHidden);
        // clear() disposes the click subscription while leaving the container reusable.
        mCompositeDisposable.clear();
    }
}
