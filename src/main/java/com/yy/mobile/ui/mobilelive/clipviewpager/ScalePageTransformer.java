/*
 * Scales and fades ViewPager pages by distance from centre. Position is clamped to [-1, 1]; a
 * centred page shows at scale 1 and alpha 1, a page one width away at 0.86 and 0.5, linearly in
 * between.
 */
package com.yy.mobile.ui.mobilelive.clipviewpager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/*
 *  页面左右滑动动画控制类，暂时只是提供了ViewPager缩放属性动画
 * */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float mMinAlpha = 0.5f;     //透明度最小值
    private static final float mMaxAlpha = 1f;   //透明度最大值

    private static final float mMinScale = 0.86f;
    private static final float mMaxScale = 1f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // Equals 1 - |position|; position -0.5 gives 0.5, scale 0.93, alpha 0.75.
        float tempScale = position < 0 ? mMaxScale + position : mMaxScale - position;
        float slope = (mMaxScale - mMinScale) / 1;

        float scaleValue = mMinScale + tempScale * slope;
        float alphaValue = mMinAlpha + tempScale * ((mMaxAlpha - mMinAlpha) / 1);

        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        view.setAlpha(alphaValue);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.getParent().requestLayout();
        }
    }
}
