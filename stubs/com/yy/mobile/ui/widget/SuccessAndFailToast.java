// Stand-in for the host app's success / failure toast placed with a gravity and offsets.
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.widget.Toast;

public class SuccessAndFailToast {

    /** @param success whether the toast reports a success (else a failure) */
    public static Toast show(Context context, String text, int gravity, int xOffset, int yOffset, boolean success) {
        if (context == null) {
            return null;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
        return toast;
    }
}
