// Stand-in for the host app's tinted button.
package com.yy.mobile.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TintButton extends Button {

    public TintButton(Context context) {
        this(context, null);
    }

    public TintButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    /** @param defStyleAttr the style attribute, or -1 for the default button style */
    public TintButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr == -1 ? android.R.attr.buttonStyle : defStyleAttr);
    }
}
