// Stand-in for the host app's ImageView that may drop its drawable when detached.
package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecycleImageView extends ImageView {
    private boolean detachResetDrawable = true;

    public RecycleImageView(Context context) {
        super(context);
    }

    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the drawable is cleared when the view leaves the window. */
    public void setDetachResetDrawableFlag(boolean flag) {
        detachResetDrawable = flag;
    }

    public boolean getDetachResetDrawableFlag() {
        return detachResetDrawable;
    }
}
