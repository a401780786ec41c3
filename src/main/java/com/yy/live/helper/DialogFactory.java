/*
 * Shows one OK/Cancel AlertDialog at a time and forwards its button clicks to a listener.
 * showOkCancelDialog closes any dialog this instance is tracking, then builds and shows the new
 * one and stores it in mDialog. If a SpdtDialogStyle is found, it then tints the positive button.
 * dismissDialog closes and forgets the tracked dialog.
 */
package com.yy.live.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.teldafen.mobile.spdt.Spdt;

/**
 * 模块和组件使用的确认对话框，确定按钮的颜色随渠道(SpdtDialogStyle)
 */
public class DialogFactory {
    private final Context mContext;
    private Dialog mDialog;

    public DialogFactory(Context context) {
        mContext = context;
    }

    public void showOkCancelDialog(String message, String okLabel, String cancelLabel, boolean cancelable,
                                   final OkCancelDialogListener listener) {
        // The previous dialog is closed before mDialog is overwritten, so a dialog is never left
        // showing without a reference.
        dismissDialog();
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // listener is not null-checked, so a null listener throws on the first
                        // click. AlertDialog closes itself after this callback, while mDialog
                        // keeps its reference.
                        listener.onOk();
                    }
                })
                .setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        mDialog = dialog;
        dialog.show();
        // The tint must come after show(), because AlertDialog creates its buttons during show and
        // getButton returns null before that. If no style is found, the default color stays.
        SpdtDialogStyle style = Spdt.of(SpdtDialogStyle.class);
        if (style != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(style.getOkButtonColor());
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // mDialog is cleared even when a button or the back key has already closed the dialog, so
        // a second call does nothing.
        mDialog = null;
    }

    public interface OkCancelDialogListener {
        void onOk();

        void onCancel();
    }
}
