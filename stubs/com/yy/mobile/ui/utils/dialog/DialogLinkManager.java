// Stand-in for the host app's dialog manager: shows one android dialog at a time for a context.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.ui.widget.dialog.ButtonItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class DialogLinkManager {

    public interface OkDialogListener {
        void onOk();
    }

    public interface OkCancelDialogListener {
        void onOk();

        void onCancel();
    }

    public interface InputDialogListener {
        void cancel();

        boolean confirm(String input);
    }

    public interface FeedbackDialogListener {
        void gotoFeedbackServerCenter();
    }

    protected WeakReference<Context> mContext;
    protected AlertDialog.Builder mBuilder;
    protected AlertDialog mDialog;
    private BaseDialog mCurrent;

    public DialogLinkManager(Context context) {
        mContext = new WeakReference<>(context);
        mBuilder = new AlertDialog.Builder(context);
        mDialog = mBuilder.create();
    }

    protected boolean checkActivityValid() {
        Context context = mContext.get();
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** The context (activity) this manager shows its dialogs in, or null once it is gone. */
    public Context getContext() {
        return mContext.get();
    }

    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    private AlertDialog newDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        mDialog.show();
        return mDialog;
    }

    public void showDialog(BaseDialog dialog) {
        if (dialog == null || !checkActivityValid()) {
            return;
        }
        mCurrent = dialog;
        dialog.createDialog(newDialog());
    }

    public void dismissDialog() {
        mCurrent = null;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void hideProgressDialog() {
        if (mCurrent instanceof ProgressDialog) {
            dismissDialog();
        }
    }

    public void showContentOkDialog(CharSequence message, CharSequence okLabel, boolean cancelable,
                                    boolean canceledOnTouchOutside, OkDialogListener listener) {
        showTitleAndMessageOkDialog(null, message, okLabel, cancelable, canceledOnTouchOutside, listener);
    }

    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okLabel,
                                            boolean cancelable, boolean canceledOnTouchOutside,
                                            final OkDialogListener listener) {
        if (!checkActivityValid()) {
            return;
        }
        mCurrent = null;
        final AlertDialog dialog = newDialog();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Context context = dialog.getContext();
        LinearLayout root = DialogViews.column(context);
        if (!TextUtils.isEmpty(title)) {
            root.addView(DialogViews.text(context, title));
        }
        root.addView(DialogViews.text(context, message));
        TextView ok = DialogViews.button(context, okLabel == null ? "确定" : okLabel, 0);
        root.addView(ok);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOk();
            }
        });
        dialog.getWindow().setContentView(root);
    }

    public void showInputDialog(CharSequence message, boolean cancelable, boolean autoShowIme, boolean autoHideIme,
                                final InputDialogListener listener) {
        if (!checkActivityValid()) {
            return;
        }
        mCurrent = null;
        final AlertDialog dialog = newDialog();
        dialog.setCancelable(cancelable);
        Context context = dialog.getContext();
        LinearLayout root = DialogViews.column(context);
        root.addView(DialogViews.text(context, message));
        final EditText input = new EditText(context);
        root.addView(input);
        LinearLayout buttons = DialogViews.row(context);
        TextView cancel = DialogViews.button(context, "取消", 0);
        TextView ok = DialogViews.button(context, "确定", 0);
        buttons.addView(cancel, DialogViews.weight());
        buttons.addView(ok, DialogViews.weight());
        root.addView(buttons);
        ok.setOnClickListener(v -> {
            boolean dismiss = listener == null || listener.confirm(input.getText().toString());
            if (dismiss) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
            dialog.dismiss();
        });
        dialog.getWindow().setContentView(root);
    }

    public void showCommonPopupDialog(CharSequence title, List<ButtonItem> items, CharSequence cancelLabel,
                                      boolean cancelable, boolean canceledOnTouchOutside) {
        if (!checkActivityValid()) {
            return;
        }
        mCurrent = null;
        final AlertDialog dialog = newDialog();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Context context = dialog.getContext();
        LinearLayout root = DialogViews.column(context);
        if (!TextUtils.isEmpty(title)) {
            root.addView(DialogViews.text(context, title));
        }
        if (items != null) {
            for (final ButtonItem item : items) {
                TextView button = DialogViews.button(context, item.getText(), 0);
                button.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (item.getListener() != null) {
                        item.getListener().onClick();
                    }
                });
                root.addView(button);
            }
        }
        TextView cancel = DialogViews.button(context, cancelLabel == null ? "取消" : cancelLabel, 0);
        cancel.setOnClickListener(v -> dialog.dismiss());
        root.addView(cancel);
        dialog.getWindow().setContentView(root);
    }
}
