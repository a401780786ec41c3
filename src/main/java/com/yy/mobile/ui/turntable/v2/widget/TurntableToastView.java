/*
 * Holds a styled TextView used as an in-layout toast, which callers get through getToastView and
 * attach to a parent themselves. show sets its text and makes it visible, and hide makes it
 * INVISIBLE, so it keeps its layout space. defaultStayTime is only stored and returned; nothing in
 * this class hides the view once that time has passed.
 */
package com.yy.mobile.ui.turntable.v2.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DensityUtil;

public class TurntableToastView {
    private Context mContext;
    private TextView toastView;
    private int defaultStayTime = 5 * 1000;
    /**
     * Set even when toastView is null, so it reflects the last show or hide call rather than the
     * actual visibility.
     */
    private boolean isShow = false;

    public TurntableToastView(Context context) {
        this.mContext = context;
        init();
    }

    public TextView getToastView(){
        return toastView;
    }

    public int getDefaultStayTime(){
        return defaultStayTime;
    }

    public void setDefaultStayTime(int defaultStayTime){
        this.defaultStayTime = defaultStayTime;
    }

    /**
     * These params take effect only once the caller adds the view to a RelativeLayout.
     */
    public void setLayoutParams(RelativeLayout.LayoutParams lp){
        if(toastView == null){
            return;
        }
        toastView.setLayoutParams(lp);
    }

    public void show(String msg){
        isShow = true;
        if(toastView == null){
            return;
        }
        toastView.setText(msg);
        toastView.setVisibility(View.VISIBLE);
    }

    public void hide(){
        isShow = false;
        if(toastView == null){
            return;
        }
        toastView.setVisibility(View.INVISIBLE);
    }

    public boolean isShow(){
        return isShow;
    }

    private void init(){
        toastView = new TextView(mContext);
        toastView.setBackgroundColor(Color.parseColor("#dfdde1"));
        toastView.setTextColor(Color.parseColor("#291130"));
        toastView.setTextSize(11);
        // Padding of 20 dp left and right and 5 dp top and bottom, converted to pixels with the
        // application context.
        toastView.setPadding(DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 20), DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 5), DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 20), DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 5));
        toastView.setGravity(Gravity.CENTER);
        // Starts hidden until show is called.
        toastView.setVisibility(View.INVISIBLE);
    }
}
