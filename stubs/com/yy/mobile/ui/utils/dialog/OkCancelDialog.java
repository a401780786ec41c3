// Stand-in for the host app's ok/cancel confirmation dialog content.
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OkCancelDialog implements BaseDialog {
    private final CharSequence message;
    private final String okLabel;
    private final int okColor;
    private final String cancelLabel;
    private final int cancelColor;
    private final boolean cancelable;
    private final boolean canceledOnTouchOutside;
    private final boolean dismissOnClick;
    private final OkCancelDialogListener listener;

    public OkCancelDialog(CharSequence message, String okLabel, String cancelLabel, OkCancelDialogListener listener) {
        this(message, okLabel, 0, cancelLabel, 0, true, true, true, listener);
    }

    public OkCancelDialog(CharSequence message, String okLabel, String cancelLabel, boolean cancelable,
                          boolean canceledOnTouchOutside, OkCancelDialogListener listener) {
        this(message, okLabel, 0, cancelLabel, 0, cancelable, canceledOnTouchOutside, true, listener);
    }

    public OkCancelDialog(CharSequence message, String okLabel, String cancelLabel, boolean cancelable,
                          boolean canceledOnTouchOutside, boolean dismissOnClick, OkCancelDialogListener listener) {
        this(message, okLabel, 0, cancelLabel, 0, cancelable, canceledOnTouchOutside, dismissOnClick, listener);
    }

    public OkCancelDialog(CharSequence message, String okLabel, int okColor, String cancelLabel, int cancelColor,
                          boolean cancelable, boolean canceledOnTouchOutside, OkCancelDialogListener listener) {
        this(message, okLabel, okColor, cancelLabel, cancelColor, cancelable, canceledOnTouchOutside, true, listener);
    }

    private OkCancelDialog(CharSequence message, String okLabel, int okColor, String cancelLabel, int cancelColor,
                           boolean cancelable, boolean canceledOnTouchOutside, boolean dismissOnClick,
                           OkCancelDialogListener listener) {
        this.message = message;
        this.okLabel = okLabel;
        this.okColor = okColor;
        this.cancelLabel = cancelLabel;
        this.cancelColor = cancelColor;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.dismissOnClick = dismissOnClick;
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
        LinearLayout buttons = DialogViews.row(context);
        TextView cancel = DialogViews.button(context, cancelLabel == null ? "取消" : cancelLabel, cancelColor);
        TextView ok = DialogViews.button(context, okLabel == null ? "确定" : okLabel, okColor);
        buttons.addView(cancel, DialogViews.weight());
        buttons.addView(ok, DialogViews.weight());
        root.addView(buttons);
        ok.setOnClickListener(v -> {
            if (dismissOnClick) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onOk();
            }
        });
        cancel.setOnClickListener(v -> {
            if (dismissOnClick) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.getWindow().setContentView(root);
    }
}
