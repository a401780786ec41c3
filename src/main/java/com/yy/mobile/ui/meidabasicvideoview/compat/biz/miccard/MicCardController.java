/*
 * Shows the anchor's card image over the video in iv_video_mic_card. On creation and on each
 * orientation change it asks IMediaVideoBasicCore for that orientation's URL and loads it, or
 * hides the view when there is none. After release the view reference is null, so later updates
 * and hides do nothing.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * 麦卡：主播设置的卡片图，盖在视频上，横竖屏各用一张.
 */
public class MicCardController {

    private static final String TAG = "MicCardController";

    private ImageView mMicCardView;

    public MicCardController(View rootView) {
        mMicCardView = (ImageView) rootView.findViewById(R.id.iv_video_mic_card);
        // Any orientation other than landscape, including undefined, counts as portrait here.
        boolean isPortrait = rootView.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
        updateMicCard(isPortrait);
    }

    public void onOrientationChange(boolean isPortrait) {
        updateMicCard(isPortrait);
    }

    /**
     * 隐藏麦卡（如自由麦模式下）.
     */
    public void hideRootView() {
        if (mMicCardView != null) {
            mMicCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the drawable before dropping the reference, so the view no longer holds the loaded
     * image.
     */
    public void release() {
        if (mMicCardView != null) {
            mMicCardView.setImageDrawable(null);
            mMicCardView = null;
        }
    }

    private void updateMicCard(boolean isPortrait) {
        if (mMicCardView == null) {
            return;
        }
        IMediaVideoBasicCore core = ICoreManagerBase.getCore(IMediaVideoBasicCore.class);
        // A missing core gives a null URL, which is handled the same as having no card.
        String url = core != null ? core.getMicCardUrl(isPortrait) : null;
        MLog.info(TAG, "updateMicCard isPortrait: %b, url: %s", isPortrait, url);
        // A null or empty URL hides the view and returns, so core is only dereferenced below when
        // it supplied a URL.
        if (TextUtils.isEmpty(url)) {
            mMicCardView.setVisibility(View.GONE);
            return;
        }
        // The scale type is read from the core on every update and set before the image starts
        // loading.
        mMicCardView.setScaleType(core.getMicCardScaleType());
        mMicCardView.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(mMicCardView, url);
    }
}
