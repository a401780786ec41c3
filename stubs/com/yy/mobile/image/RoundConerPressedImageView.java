// Stand-in for the host app's rounded-corner ImageView that dims while pressed.
package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;

public class RoundConerPressedImageView extends RoundConImageView {
    public RoundConerPressedImageView(Context context) {
        super(context);
    }

    public RoundConerPressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConerPressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.7f : 1f);
    }
}
