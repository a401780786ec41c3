// Stand-in for the host app's progress (loading) dialog content.
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressDialog implements BaseDialog {
    private final String message;
    private final boolean cancelable;

    public ProgressDialog(String message, boolean cancelable) {
        this.message = message;
        this.cancelable = cancelable;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void createDialog(Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Context context = dialog.getContext();
        LinearLayout root = DialogViews.column(context);
        root.addView(new ProgressBar(context));
        root.addView(DialogViews.text(context, message));
        dialog.getWindow().setContentView(root);
    }
}
