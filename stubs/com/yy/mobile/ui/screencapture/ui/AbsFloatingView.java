// Stand-in for the host app's floating window base: attach() shows inflate()'s view in a window of
// configParams() over the app, detach() removes it; the drag trigger view moves the window.
package com.yy.mobile.ui.screencapture.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class AbsFloatingView extends FrameLayout {
    private WindowManager.LayoutParams mParams;
    private boolean mAttached;
    private View mContent;

    public AbsFloatingView(Context context) {
        super(context);
    }

    public abstract WindowManager.LayoutParams configParams();

    public abstract View inflate(Context context);

    public void attach() {
        if (mAttached) {
            return;
        }
        if (mContent == null) {
            mContent = inflate(getContext());
            addView(mContent);
        }
        mParams = configParams();
        windowManager().addView(this, mParams);
        mAttached = true;
    }

    public void detach() {
        if (!mAttached) {
            return;
        }
        windowManager().removeViewImmediate(this);
        mAttached = false;
    }

    public boolean isAttached() {
        return mAttached;
    }

    public void setDragTriggerView(View trigger) {
        if (trigger == null) {
            return;
        }
        trigger.setOnTouchListener(new OnTouchListener() {
            private float lastX;
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && mAttached) {
                    mParams.x += (int) (event.getRawX() - lastX);
                    mParams.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    windowManager().updateViewLayout(AbsFloatingView.this, mParams);
                }
                return false;
            }
        });
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
