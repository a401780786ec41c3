/*
 * Turns vertical drags into volume changes on the right half of the view and brightness changes on
 * the left half, showing the resulting percent in an optional tip view. onInterceptTouchEvent
 * records the down point and takes over the gesture once vertical travel passes the touch slop and
 * beats horizontal travel. onTouchEvent then feeds each move to volumeAndBrightnessChange and
 * hides the tip on any other action. Travel from the down point is scaled by 1.5 times the view
 * height into a value in [-1, 1], positive for upward drags. setEnable(false) makes both touch
 * methods return false.
 */
package com.yy.game.ui.videobusiness;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.touch.BrightnessAndVolumnSetter;
import com.yymobile.core.ICoreManagerBase;

/**
 * 描述：用于 调节音量，或 亮度
 */

public class VolumeBrightnessView extends RelativeLayout {
    /**
     * Cached on first conversion as 1.5 times the view height; it is recomputed only while it is
     * still 0, so a later resize keeps the old value.
     */
    private float mMaxDistance = 0;

    /**
     * The down point and the last Y seen; move handling in onTouchEvent measures from these
     * values, which ACTION_DOWN sets in onInterceptTouchEvent.
     */
    private float mYpre = 0, mYdown = 0, mXdown = 0;

    public VolumeBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View mTipContainer;
    private TextView mTipTextView;
    private BrightnessAndVolumnSetter.VolumeSetter mVolumeSetter;
    private BrightnessAndVolumnSetter.BrightnessSetter mBrightnessSetter;

    public void setTipContainer(View tipContainer) {
        mTipContainer = tipContainer;
        // The tip container must hold a TextView with this id, or the later tip updates in
        // volumeAndBrightnessChange fail.
        mTipTextView = (TextView) tipContainer.findViewById(R.id.swipe_text_control_tip);
    }

    private boolean mEnable = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if(!mEnable){
            return false;
        }

        boolean b = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mYdown = event.getY(0);
                mYpre = event.getY(0);
                mXdown = event.getX(0);
                b = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a touch slop of 24 px, a move of dy 30 px and dx 10 px from
                // the down point is intercepted, while dy 30 px and dx 40 px is not.
                if (Math.abs(mYdown - event.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(mYdown - event.getY()) > Math.abs(mXdown - event.getX())) {
                    b = true;
                } else {
                    b = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                b = false;
                break;
        }
        return b;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if(!mEnable){
            return false;
        }

        boolean b = true;
        // Moves with more than one finger are consumed but change nothing.
        if (event.getPointerCount() > 1) {
            return b;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Passes the delta since the previous move; volumeAndBrightnessChange adds it back
                // to mYpre, so the setters see the total travel from the down point.
                volumeAndBrightnessChange(event.getY() - mYpre);
                mYpre = event.getY(0);
                b = true;
                break;
            // Up, cancel and any other action reset the stored points and hide the tip.
            default:
                b = true;
                mYdown = 0;
                mYpre = 0;
                mXdown = 0;
                if (mTipContainer != null) {
                    mTipContainer.setVisibility(View.GONE);
                }
                break;

        }
        return b;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    //调节音量 或亮度
    private void volumeAndBrightnessChange(float addY) {

        // mYpre + addY equals the current Y, so sub is the travel since the down point: down at
        // 400 and now at 250 gives -150.
        float sub = mYpre + addY - mYdown;
        int per = -1;//百分比显示
        //确定是左还是右
        if (mXdown > getWidth() / 2) {
            if (mVolumeSetter == null) {
                mVolumeSetter = new BrightnessAndVolumnSetter.VolumeSetter(getContext());
            }
            float f = mVolumeSetter.changeVolume(mYdown, convertPix2Value(sub));
            per = Math.round(f * 100);
        } else {
            if (mBrightnessSetter == null) {
                // The cast requires this view's context to be an Activity.
                mBrightnessSetter = new BrightnessAndVolumnSetter.BrightnessSetter((Activity) getContext());
            }
            float f = mBrightnessSetter.changeBrightness(mYdown, convertPix2Value(sub));
            per = Math.round(f * 100);
            // Caches the brightness on a 0 to 255 scale: 40 percent becomes (int) 102.0 = 102.
            ICoreManagerBase.getCore(IBasicFunctionCore.class).setLiveRoomBrightnessCache((int) (per * 2.55f));
        }

        if (mTipContainer != null) {
            mTipContainer.setVisibility(View.VISIBLE);
            mTipTextView.setCompoundDrawablesWithIntrinsicBounds(
                    mXdown > getWidth() / 2 ? R.drawable.icon_voice : R.drawable.icon_brigh,
                    0,
                    0,
                    0);
            mTipTextView.setText(String.format("%s%%", per));
        }
    }


    private float convertPix2Value(float pixX) {
        if (mMaxDistance == 0) {
            mMaxDistance = getHeight() * 1.5f;
        }
        // With a view height of 600 the max distance is 900, so a 150 px upward drag (pixX -150)
        // gives about 0.167, and travel beyond 900 px clamps to ±1.
        float value = -pixX / mMaxDistance;
        if (value > 1.0f) {
            value = 1.0f;
        } else if (value < -1.0f) {
            value = -1.0f;
        }
        return value;
    }
}
