// Stand-in for android.support.v7.widget.GridLayoutManager: places items in rows (or columns) of spanCount spans.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class GridLayoutManager extends LinearLayoutManager {

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }

    private int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    @Override
    int[] measureItems(RecyclerView rv, int availWidth, int availHeight) {
        // The reverseLayout flag given to the constructor is never read here, so items always run
        // first to last, while the library's grid honours it.
        boolean vertical = getOrientation() == VERTICAL;
        int crossAvail = vertical ? availWidth : availHeight;
        int cell = crossAvail >= 0 ? crossAvail / mSpanCount : -1;
        Rect insets = new Rect();
        int span = 0;
        int crossPos = 0;
        int lineStart = 0;
        int lineSize = 0;
        int crossMax = cell >= 0 ? cell * mSpanCount : 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pos = rv.getChildAdapterPosition(child);
            // Span sizes are clamped to 1..spanCount here, where the library throws for an item
            // asking for more spans than spanCount.
            int size = Math.max(1, Math.min(mSpanCount, mSpanSizeLookup.getSpanSize(pos)));
            if (span + size > mSpanCount) {
                lineStart += lineSize;
                lineSize = 0;
                span = 0;
                crossPos = 0;
            }
            rv.getItemDecorInsets(child, insets);
            int usedW = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int usedH = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int cellCross = cell >= 0 ? cell * size : -1;
            if (vertical) {
                child.measure(childSpec(cellCross, usedW, lp.width, false), childSpec(availHeight, usedH, lp.height, true));
            } else {
                child.measure(childSpec(availWidth, usedW, lp.width, true), childSpec(cellCross, usedH, lp.height, false));
            }
            if (cell >= 0) {
                crossPos = span * cell;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = insets.left + lp.leftMargin + (vertical ? crossPos : lineStart);
            int top = insets.top + lp.topMargin + (vertical ? lineStart : crossPos);
            lp.mItemRect.set(left, top, left + w, top + h);
            lineSize = Math.max(lineSize, vertical ? h + usedH : w + usedW);
            crossPos += vertical ? w + usedW : h + usedH;
            if (cell < 0) {
                crossMax = Math.max(crossMax, crossPos);
            }
            span += size;
        }
        int main = lineStart + lineSize;
        return vertical ? new int[]{crossMax, main} : new int[]{main, crossMax};
    }
}
