/*
 * Contract between the replay video view and its presenter. Only the view side declares
 * operations: click handling, finishing, activity and orientation checks, video layout, visibility
 * and background. Presenter declares none.
 */
package com.yy.mobile.ui.mobilelive.replay.business;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;

/**
 * 回放视频组件的 view 与 presenter 约定
 */
public interface ReplayVideoComponentContract {

    interface IView {
        /** 更新视频区域的点击事件 */
        void updateVideoAreaClickListener();

        /** 延迟关闭回放页 */
        void finish();

        boolean checkActivityValid();

        boolean isLandScape();

        void fixedVideoLayout(MediaVideoViewSize mediaVideoViewSize, boolean isPortrait);

        /**
         * The varargs let one call set the same visibility on several views by id.
         */
        void setVisibility(int visibility, int... viewIds);

        void setRootViewBackgroundResource();
    }

    interface Presenter {
    }
}
