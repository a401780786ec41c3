/*
 * Shows a video loading overlay with an animated image and a text as soon as the view is created,
 * and hides the animation and text either when hideLinearlayout_loadingbg is called or five
 * seconds later. A Runnable posted on the component's handler does the timed hide, and an early
 * hide removes it. onCreateView must run first because it fills the view fields. Both show and
 * hide cast the image's drawable to AnimationDrawable, so the drawable passed to setYYLoading must
 * be an animation drawable.
 */
package com.yy.social.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

/**
 * 视频loading组件
 */
public class LoadingComponent extends Component {

    private View rootView;
    /**
     * 视频loading视图
     */
    private View linearlayoutLoadingbg;
    /**
     * 视频loading动画
     */
    private ImageView yyloading;
    /**
     * loading文字
     */
    private TextView loadingText;


    public static LoadingComponent newInstance() {
        LoadingComponent loadingComponent = new LoadingComponent();
        return loadingComponent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yy_loading, container, false);
        yyloading = (ImageView) rootView.findViewById(R.id.yylogo_loading);
        linearlayoutLoadingbg = rootView.findViewById(R.id.linearlayout_loadingbg);
        loadingText = (TextView) rootView.findViewById(R.id.loading_text);
        showLinearlayout_videobg();
        // The 5000 ms timeout hides the loading even if no caller does; hideLinearlayout_loadingbg
        // removes this same callback, so an earlier hide is not repeated.
        getHandler().postDelayed(hidelinearlayoutLoadingbgrunable, 5000L);
        return rootView;
    }

    //隐藏正在加载中
    private Runnable hidelinearlayoutLoadingbgrunable = new Runnable() {
        @Override
        public void run() {
            hideLinearlayout_loadingbg();
        }
    };


    /**
     * 显示视频loading
     */
    private void showLinearlayout_videobg() {

        // If the activity is not valid, nothing is shown and no animation is started.
        if (!checkActivityValid()) {
            return;
        }

        linearlayoutLoadingbg.setBackgroundResource(R.drawable.live_room_loading_bg);
        linearlayoutLoadingbg.setVisibility(View.VISIBLE);
        // The drawable has to be set here before the next line reads it back from the ImageView
        // and starts it.
        setYYLoading(this.getResources().getDrawable(R.drawable.mediavideobase_progress_drawable_new));
        ((AnimationDrawable) yyloading.getDrawable()).start();

    }

    public final void setYYLoading(Drawable imageDrawable) {
        // Returns early when onCreateView has not run yet, since the views are still null.
        if (null == yyloading) {
            return;
        }

        yyloading.clearAnimation();
        yyloading.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);

        yyloading.setImageDrawable(imageDrawable);

    }


    /**
     * 隐藏视频loading
     */
    public void hideLinearlayout_loadingbg() {

        if (getHandler() != null) {
            //去除视频loading
            getHandler().removeCallbacks(hidelinearlayoutLoadingbgrunable);
        }
        ((AnimationDrawable) yyloading.getDrawable()).stop();
        // Only the animation and the text are hidden; the background view keeps the visibility set
        // when it was shown.
        yyloading.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
