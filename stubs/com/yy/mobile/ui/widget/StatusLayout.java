// Stand-in for the host app's list container that shows a "loading more" / error footer over its content.
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StatusLayout extends FrameLayout {
    private TextView loadMoreView;
    private TextView errorView;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView footer(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return view;
    }

    /** Shows the "loading more" footer. */
    public void showLoadMore() {
        hideErrorPage();
        if (loadMoreView == null) {
            loadMoreView = footer("加载中...");
        }
        loadMoreView.setVisibility(View.VISIBLE);
    }

    public void hideLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    public boolean isLoadMoreShown() {
        return loadMoreView != null && loadMoreView.getVisibility() == View.VISIBLE;
    }

    /** Shows the error footer with the text (a string id, or 0 for the default), clickable to retry. */
    public void showErrorPage(int text, View.OnClickListener listener) {
        hideLoadMore();
        if (errorView == null) {
            errorView = footer("");
        }
        errorView.setText(text > 0 ? getContext().getString(text) : "加载失败，点击重试");
        errorView.setOnClickListener(listener);
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorPage() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
