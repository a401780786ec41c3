/*
 * Lays out children as a grid of row × columns equal cells separated by divider-wide gaps, and
 * paints lines in those gaps. onMeasure takes its own size from the super call, derives the cell
 * size in caculate and measures each shown child to exactly one cell. onLayout then places
 * children row by row in index order, and dispatchDraw draws the lines after the children.
 * Children beyond row × columns are neither measured nor laid out.
 */
package com.yy.mobile.ui.gift.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

/**
 * 对于礼物背包列表Grid布局
 */
public class BagLayout extends ViewGroup {

    /**
     * These defaults apply to code-created instances; inflated ones read row and column from
     * attributes, defaulting to 2 and 5. Every constructor replaces divider with 4 dp.
     */
    int columns = 4;
    int row = 2;
    int divider = 2;

    /**
     * 单一格子的宽度
     * */
    public int gridWidth = 0;

    /**
     * 单一的个子高度
     * */
    int gridHeight = 0;

    int dividerColor;
    Paint paint;


    public BagLayout(Context context) {
        this(context, null);
    }

    public BagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BagLayout);
            this.row = typedArray.getInteger(R.styleable.BagLayout_row, 2);
            this.columns = typedArray.getInteger(R.styleable.BagLayout_column, 5);
            typedArray.recycle();
        }

        // The 4 dp pixel value serves both as the gap between cells and as the paint's stroke
        // width.
        divider = (int) ResolutionUtils.convertDpToPixel(4, this.getContext());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dividerColor = this.getResources().getColor(R.color.common_color_10);
        paint.setColor(dividerColor);
        paint.setStrokeWidth(divider);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColumns(int columns) {
        // Clamped to at least 1 so caculate never divides by zero.
        this.columns = columns <=1? 1 : columns;
        requestLayout();
    }

    public void setRow(int row) {
        this.row = row <= 1? 1 : row;
        requestLayout();
    }

    public void setDivider(int divider) {
        // Takes effect on the next measure pass, since this call requests neither layout nor
        // redraw.
        this.divider = divider;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int bt) {
        int childCount = getChildCount();
        // Children beyond grid capacity are not placed; for example, 10 children in a 2×4 grid lay
        // out only the first 8.
        if (childCount > row * columns) {
            childCount = row * columns;
        }
        for (int i = 0; i < row; i++) {
            int childTop =  i * (gridHeight + divider);
            for (int j = 0; j < columns; j++) {
                // Row-major index: with 4 columns, index 6 is row 1, column 2, at left
                // 2*(gridWidth+divider).
                int index = columns * i + j;
                if (index < childCount) {
                    View view = getChildAt(index);
                    int childLeft = j * (gridWidth + divider);
                    view.layout(childLeft, childTop, childLeft + gridWidth, childTop + gridHeight);
                }else{
                    // Indices only grow, so once one reaches childCount the rest of this row is
                    // skipped as well.
                    break;
                }
            }
        }
    }

    public void caculate() {
        //去掉横向间隔线
        gridWidth = (getMeasuredWidth()- divider * (columns - 1))/ columns;

        //去掉竖向间隔线
        gridHeight = (getMeasuredHeight() - divider * (row - 1))/row;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's measured size, which caculate needs before it can
        // divide it into cells.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        caculate();

        final int itemWidthSpec = MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY);
        final int itemHeightSpec = MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY);

        // 行数/其他情况的判断
        int childCount = getChildCount();
        if (childCount > row * columns) {
            childCount = row * columns;
        }

        // 测量
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            child.measure(itemWidthSpec, itemHeightSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn after super so they sit on top of the children.
        super.dispatchDraw(canvas);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("BagLayout", "dispatchDraw");
        }
        if(divider == 0){
            return;
        }

        for(int i=0 ; i< row -1 ; i++){
            // Gap i starts after i+1 cells and i earlier gaps; with gridHeight 100 and divider 8,
            // the first line starts at 100 and the second at 208.
            int t = (i+1)*gridHeight+ i * divider;
            canvas.drawLine(0, t, getMeasuredWidth(), t + divider, paint);
        }

        for(int i=0 ; i< columns -1 ; i++){
            int l = (i+1)*gridWidth+ i * divider;
            canvas.drawLine(l, 0, l + divider, getBottom(), paint);
        }
    }
}
