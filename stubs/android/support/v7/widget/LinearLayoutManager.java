// Stand-in for android.support.v7.widget.LinearLayoutManager: stacks all items vertically or horizontally.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mOrientation;
    private boolean mReverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        mReverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    int[] measureItems(RecyclerView rv, int availWidth, int availHeight) {
        boolean vertical = mOrientation == VERTICAL;
        Rect insets = new Rect();
        int main = 0;
        int cross = 0;
        int count = rv.getChildCount();
        for (int k = 0; k < count; k++) {
            // With reverseLayout the children are stacked last to first from the top or left edge;
            // the library instead puts item 0 at the bottom or right edge and fills toward the
            // start.
            View child = rv.getChildAt(mReverseLayout ? count - 1 - k : k);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            rv.getItemDecorInsets(child, insets);
            int usedW = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int usedH = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            child.measure(childSpec(availWidth, usedW, lp.width, !vertical), childSpec(availHeight, usedH, lp.height, vertical));
            int left = insets.left + lp.leftMargin + (vertical ? 0 : main);
            int top = insets.top + lp.topMargin + (vertical ? main : 0);
            lp.mItemRect.set(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (vertical) {
                main += child.getMeasuredHeight() + usedH;
                cross = Math.max(cross, child.getMeasuredWidth() + usedW);
            } else {
                main += child.getMeasuredWidth() + usedW;
                cross = Math.max(cross, child.getMeasuredHeight() + usedH);
            }
        }
        return vertical ? new int[]{cross, main} : new int[]{main, cross};
    }

    public int findFirstVisibleItemPosition() {
        int best = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            int pos = visiblePosition(getChildAt(i));
            if (pos != RecyclerView.NO_POSITION && (best == RecyclerView.NO_POSITION || pos < best)) {
                best = pos;
            }
        }
        return best;
    }

    public int findLastVisibleItemPosition() {
        int best = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            best = Math.max(best, visiblePosition(getChildAt(i)));
        }
        return best;
    }

    private int visiblePosition(View child) {
        RecyclerView rv = mRecyclerView;
        Rect r = ((RecyclerView.LayoutParams) child.getLayoutParams()).mItemRect;
        int start = mOrientation == VERTICAL ? rv.getScrollY() : rv.getScrollX();
        int size = mOrientation == VERTICAL ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        int a = mOrientation == VERTICAL ? r.top : r.left;
        int b = mOrientation == VERTICAL ? r.bottom : r.right;
        boolean visible = b > start && a < start + size;
        return visible ? rv.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
    }
}
