// Stand-in for the host app's pop-up web dialog.
package com.yy.mobile.util.commonweb;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

// Keeps its settings and shows a plain panel naming the URL; it does not load the page (no network).
public class WebPopComponent extends DialogFragment {
    private String url;
    private int rootBackgroundColor = Color.WHITE;
    private int rootBackgroundCorner;
    private int titleBarVisibility = View.VISIBLE;
    private float dimAmount = 0.5f;
    private int portraitWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int portraitHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int portraitGravity = Gravity.CENTER;

    public WebPopComponent setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public WebPopComponent setRootViewBackgroundColor(int color, int corner) {
        rootBackgroundColor = color;
        rootBackgroundCorner = corner;
        return this;
    }

    public WebPopComponent setTitleBarVisibility(int visibility) {
        titleBarVisibility = visibility;
        return this;
    }

    public WebPopComponent setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** Width 0 means match parent. */
    public WebPopComponent setPortraitLayout(int width, int height, int gravity) {
        portraitWidth = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        portraitHeight = height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
        portraitGravity = gravity;
        return this;
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void hide() {
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(rootBackgroundColor);
        TextView title = new TextView(inflater.getContext());
        title.setText(url);
        title.setVisibility(titleBarVisibility);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        window.setLayout(portraitWidth, portraitHeight);
        window.setGravity(portraitGravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        window.setAttributes(lp);
    }
}
