// Stand-in for the host app's single-button message dialog content.
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OkDialog implements BaseDialog {
    private final CharSequence message;
    private final boolean cancelable;
    private final boolean canceledOnTouchOutside;
    private final DialogLinkManager.OkDialogListener listener;

    public OkDialog(CharSequence message, DialogLinkManager.OkDialogListener listener) {
        this(message, true, true, listener);
    }

    public OkDialog(CharSequence message, boolean cancelable, DialogLinkManager.OkDialogListener listener) {
        this(message, cancelable, cancelable, listener);
    }

    public OkDialog(CharSequence message, boolean cancelable, boolean canceledOnTouchOutside,
                    DialogLinkManager.OkDialogListener listener) {
        this.message = message;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.listener = listener;
    }

    public CharSequence getMessage() {
        return message;
    }

    @Override
    public void createDialog(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Context context = dialog.getContext();
        LinearLayout root = DialogViews.column(context);
        root.addView(DialogViews.text(context, message));
        TextView ok = DialogViews.button(context, "确定", 0);
        root.addView(ok);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOk();
            }
        });
        dialog.getWindow().setContentView(root);
    }
}
