/*
 * Adds a long-press callback to the canvas danmaku view. A long click on the view looks up the
 * danmaku under the touch point held in the inherited mTouchX and mTouchY. If one is found, its
 * sender uid and content go to the registered listener.
 */
package com.yy.mobile.ui.basicgunview.danmuopengl;

import android.content.Context;
import android.view.View;

import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;

/**
 * 弹幕层(SurfaceView 方案): 走与画布方案相同的轨道与绘制, 另有长按弹幕的回调.
 */
public class DanmakuSurfaceView extends DanmuViewCanvas {

    public interface OnItemLongClickListener {
        void onItemLongClick(long uid, String content);
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    public DanmakuSurfaceView(Context context) {
        super(context);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so other handling can still
                // run.
                if (mOnItemLongClickListener == null) {
                    return false;
                }
                DanMuItemStub item = findItem(mTouchX, mTouchY);
                // A press on empty space finds no item and is not consumed either.
                if (item == null) {
                    return false;
                }
                mOnItemLongClickListener.onItemLongClick(item.uid, item.content);
                return true;
            }
        });
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }
}
