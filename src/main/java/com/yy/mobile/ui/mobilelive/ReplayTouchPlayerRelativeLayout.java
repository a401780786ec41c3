/*
 * Detects taps on the replay player area without taking the touches away from its children. It
 * records where a press starts and, if the release lands within the system touch slop, calls the
 * registered ClickListener. Every event is still passed on to normal dispatch.
 */
package com.yy.mobile.ui.mobilelive;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;

/**
 * Reports a click when a touch is released within the touch slop of where it started.
 **/
public class ReplayTouchPlayerRelativeLayout extends YYRelativeLayout {

    private float mDownX;
    private float mDownY;

    private ClickListener mClickListener;

    public ReplayTouchPlayerRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public ReplayTouchPlayerRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayTouchPlayerRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(ClickListener clickListener){
        this.mClickListener = clickListener;
    }

    public interface ClickListener{
        void onClick();
    }

    /**
     * Move events are ignored, so a drag that ends back near its start still counts as a click; a
     * new press simply overwrites the stored down position.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();

                break;
            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                float upY = ev.getY();

                float d = calculateDistance(upX, upY, mDownX, mDownY);
                // The slop is a density-scaled pixel distance. For example, down at (100,100) and
                // up at (103,104) are 5 px apart.
                if(mClickListener != null && d <= ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                    mClickListener.onClick();
                }

                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Straight-line distance between the release and press points, in pixels.
     */
    private float calculateDistance(float x2, float y2, float x1, float y1){
        float dx = Math.abs(x2 - x1);
        float dy = Math.abs(y2 - y1);
        return (float)Math.sqrt(dx * dx + dy * dy);


    }


}
