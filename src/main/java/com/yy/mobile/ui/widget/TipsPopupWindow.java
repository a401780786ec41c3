/*
 * A non-interactive text tip popup. It inflates a single TextView layout, sets the tip text and
 * picks a bubble background from the direction code, then sizes the window to wrap its content.
 * Subclasses can swap the backgrounds through the two protected getters, and the setters adjust
 * the text view after construction.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;

/**
 * 显示文字提示的弹窗
 */
public class TipsPopupWindow extends PopupWindow {
    private View mContentView;
    private TextView mTxtCollect;

    public TipsPopupWindow(Context context, String tips, int dir) {
        init(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, tips, dir);
    }

    public TipsPopupWindow(Context context, String tips) {
        // Uses direction 1, which matches neither special case, so the layout's own background is
        // kept.
        init(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, tips, 1);
    }

    private void init( Context context, int width, int height, String tips, int dir ){
        LayoutInflater inflator = LayoutInflater.from(context);
        mContentView = inflator.inflate(R.layout.layout_text_tips_layout, null);
        mTxtCollect = (TextView) mContentView.findViewById(R.id.text_tips);

        // Lifts any height cap from the layout so long tips can grow to their full height.
        mTxtCollect.setMaxHeight( Integer.MAX_VALUE );
        mTxtCollect.setText(tips);

        // Direction 2 uses the downward bubble and direction 3 the left-pointing one, each with
        // 14dp horizontal padding and no vertical padding. Any other value keeps the layout's
        // background and padding.
        if(dir==2){
            mTxtCollect.setBackgroundResource(getDirDownBackground());
            int padding = (int) ResolutionUtils.convertDpToPixel(14, context);
            mTxtCollect.setPadding(padding, 0, padding, 0);
        } else if(dir==3){
            mTxtCollect.setBackgroundResource(getDirLeftBackground());
            int padding = (int) ResolutionUtils.convertDpToPixel(14, context);
            mTxtCollect.setPadding(padding, 0, padding, 0);
        }

        setContentView(mContentView);
        setFocusable(true);
        setOutsideTouchable(false);
        // With touch disabled, the popup does not take taps and outside touches are not delivered
        // to it.
        setTouchable(false);
        setWidth(width);
        setHeight(height);
    }

    protected int getDirDownBackground() {
        return R.drawable.basic_black2_qipao_bg;
    }

    protected int getDirLeftBackground() {
        return R.drawable.pull_left_black_bg;
    }

    public void setText(String tips){
        if(null != mTxtCollect){
            mTxtCollect.setText(tips);
        }
    }

    public void setTextColor(int color){
        if(null != mTxtCollect){
            mTxtCollect.setTextColor(color);
        }
    }

    public void setPadding(int left, int top, int right, int bottom){
        if(null != mTxtCollect){
            mTxtCollect.setPadding(left, top, right, bottom);
        }
    }

    public int getTextHeight(){
       // Returns the layout-param height, not a measured size, so it can be a constant such as
       // WRAP_CONTENT instead of pixels. Unlike the setters, it does not check mTxtCollect for
       // null.
       return mTxtCollect.getLayoutParams().height;
    }
}
