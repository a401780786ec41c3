// Stand-in for the host live template's touch handler that lets taps through to the second-stream badge.
package com.yy.mobile.ui.channeltemplate.template.mobilelive.touchhandler.handler;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import mobile.yy.com.toucheventbus.TouchEventHandler;

public class SecondVideoInfoClickHandler extends TouchEventHandler<View> {
    /** A tap inside the badge is left to the badge's own click handling. */
    @Override
    public boolean onTouch(View view, Context context, MotionEvent e) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
