// Stand-in for the host app's flow layout of clickable labels, limited to a number of rows.
package com.yy.mobile.ui.widget.labelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelView extends ViewGroup {

    public interface OnLabelClickListener {
        void onLabelClick(Label label, int position);
    }

    private final List<Label> labels = new ArrayList<>();
    private OnLabelClickListener listener;
    private int limitRows = Integer.MAX_VALUE;
    private int layoutWidth;
    private float lineMargin;
    private float labelMargin;

    public LabelView(Context context) {
        super(context);
        init();
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        lineMargin = 6 * density;
        labelMargin = 6 * density;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public void setLimitRows(int limitRows) {
        this.limitRows = limitRows;
    }

    /** The width the labels are laid out in (0 = the view's own width). */
    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void setLineMargin(float lineMargin) {
        this.lineMargin = lineMargin;
        requestLayout();
    }

    public void setLabelMargin(float labelMargin) {
        this.labelMargin = labelMargin;
        requestLayout();
    }

    public void clearAllLabels() {
        labels.clear();
        removeAllViews();
    }

    public List<Label> getLabels() {
        return new ArrayList<>(labels);
    }

    /** Adds the labels that still fit within the row limit; the rest are left out. */
    public void addAll(List<Label> toAdd) {
        if (toAdd == null) {
            return;
        }
        int width = layoutWidth > 0 ? layoutWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        for (Label label : toAdd) {
            TextView view = createLabelView(label, labels.size());
            if (width > 0 && rowsWith(view, width) > limitRows) {
                break;
            }
            labels.add(label);
            addView(view);
        }
        requestLayout();
    }

    private TextView createLabelView(final Label label, final int position) {
        TextView view = new TextView(getContext());
        view.setText(label.text);
        view.setSingleLine();
        if (label.tagTextColor != 0) {
            view.setTextColor(label.tagTextColor);
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLabelClick(label, position);
            }
        });
        return view;
    }

    /** The number of rows the current labels plus the extra one take in the width. */
    private int rowsWith(View extra, int width) {
        int rows = 1;
        float x = 0;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        views.add(extra);
        for (View v : views) {
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = v.getMeasuredWidth();
            if (x > 0 && x + w > width) {
                rows++;
                x = 0;
            }
            x += w + labelMargin;
        }
        return rows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = (layoutWidth > 0 ? layoutWidth : width) - getPaddingLeft() - getPaddingRight();
        float x = 0;
        float y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > available) {
                x = 0;
                y += rowHeight + lineMargin;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + labelMargin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = (int) (y + rowHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = (layoutWidth > 0 ? layoutWidth : r - l) - getPaddingLeft() - getPaddingRight();
        float x = 0;
        float y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > available) {
                x = 0;
                y += rowHeight + lineMargin;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + (int) x;
            int top = getPaddingTop() + (int) y;
            child.layout(left, top, left + w, top + h);
            x += w + labelMargin;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
