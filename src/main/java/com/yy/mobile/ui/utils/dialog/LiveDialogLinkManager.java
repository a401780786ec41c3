/*
 * Adds two custom dialogs to the shared dialog manager: an input dialog with OK and cancel
 * buttons, and an OK/cancel message dialog with a title and an optional feedback link. Each method
 * first checks that the activity is still valid and takes any showing dialog off screen. It then
 * creates a new dialog from the inherited builder into mDialog, shows it, and sets its own layout
 * on the window before looking up views. Button clicks report to the caller's listener and close
 * the dialog, unless the input listener's confirm declines.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;

/**
 * 直播弹窗的管理类
 */
public class LiveDialogLinkManager extends DialogLinkManager {

    public LiveDialogLinkManager(Context context) {
        super(context);

    }


    /**
     * With no listener, OK always closes the dialog; otherwise the return value of confirm
     * decides. Cancel always notifies the listener and closes.
     */
    public void showStartLiveInviteInputDialog(String message, String defaultInputText, String inputHint,
                                               String leftString,
                                               boolean dismissDialogOnBackPress, boolean autoShowIme, final boolean autoHideIme,
                                               final InputDialogListener inputDialogListener) {

        if (!checkActivityValid()) {
            MLog.info("LiveDialogLinkManager", "showStartLiveInviteInputDialog ActivityInvalid....");
            return;
        }
        // The previous dialog is dismissed before mDialog is replaced, so it is not left showing
        // with nothing referring to it.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        mDialog.setCancelable(dismissDialogOnBackPress);
        mDialog.show();

        final Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_start_live_invite_dialog);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the input field reach the soft keyboard, and the
        // soft input mode asks for the keyboard to be visible when the window gains focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView tvTitle = window.findViewById(R.id.tv_title);
        // A null or empty message keeps the title text from the layout.
        if (!TextUtils.isEmpty(message)) {
            tvTitle.setText(message);
        }

        final EditText etInput = window.findViewById(R.id.et_input_text);
        if (autoShowIme) {
            // Waits for a layout pass in which the input has focus, shows the keyboard then, and
            // removes itself so it acts once; until focus arrives it checks again on every layout
            // pass. API 16 and up use the newer removal method, older versions the older one.
            etInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (etInput.isFocused()) {
                        ImeUtil.showIME((Activity) mContext.get(), etInput);
                        if (Build.VERSION.SDK_INT >= 16) {
                            etInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            etInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }

            });
        }
        if (!TextUtils.isEmpty(inputHint)) {
            etInput.setHint(inputHint);
        }
        final TextView btnOk = window.findViewById(R.id.btn_ok);

        if (leftString != null) {
            btnOk.setText(leftString);
        }

        // The default text is set before the watcher is attached, so it is not checked for
        // blankness: any non-null value, even an empty one, enables OK. With null, OK keeps its
        // state from the layout until the user types.
        if (defaultInputText != null) {
            etInput.setText(defaultInputText);
            btnOk.setEnabled(true);
        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // OK is enabled only while the text is non-blank as BlankUtil judges it.
                if (BlankUtil.isBlank(s.toString())) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean shouldDismiss = true;
                if (inputDialogListener != null) {
                    String inputText = etInput.getText().toString();
                    shouldDismiss = inputDialogListener.confirm(inputText);
                }
                // The keyboard is hidden whenever requested, even when confirm keeps the dialog
                // open.
                if (autoHideIme) {
                    ImeUtil.hideIME((Context) mContext.get(), etInput);
                }
                if (shouldDismiss) {
                    dismissDialog();
                }
            }
        });
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (inputDialogListener != null) {
                    inputDialogListener.cancel();
                }
                if (autoHideIme) {
                    ImeUtil.hideIME((Context) mContext.get(), etInput);
                }
                dismissDialog();
            }
        });
    }

    /**
     * clickXClose sets whether back cancels the dialog, and clickOutSideClose whether an outside
     * touch does. isNeedCenter centers the message instead of left-aligning it, and
     * showFeedbackBtn shows the contact link.
     */
    public void showFeedbackContentMessageOkCancelDialogWithTitle(CharSequence titleStr,
                                                                  CharSequence message, CharSequence okStr, CharSequence cancelStr,
                                                                  boolean clickXClose, boolean clickOutSideClose, final DialogLinkManager.OkCancelDialogListener l,
                                                                  boolean isNeedCenter, final FeedbackDialogListener listener, boolean showFeedbackBtn) {
        if (!checkActivityValid()) {
            MLog.info("LiveDialogLinkManager", "showNeedCenterOkCancelDialog ActivityInvalid....");
            return;
        }
        // Unlike the input dialog, the previous dialog is only hidden, not dismissed, before
        // mDialog is replaced.
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
        mDialog = mBuilder.create();
        mDialog.setCancelable(clickXClose);
        mDialog.setCanceledOnTouchOutside(clickOutSideClose);
        mDialog.show();

        final Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_mobilelive_feedback_ok_cancel_color_context_link_dialog_with_title);
        // message_content
        TextView tip = window.findViewById(R.id.message_content);
        TextView title = window.findViewById(R.id.message_title);
        // A null or empty title or message leaves the layout's text in place.
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }
        if (!TextUtils.isEmpty(message)) {
            tip.setText(message);
        }
        if (isNeedCenter) {
            tip.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        } else {
            tip.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        TextView ok = window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okStr)) {
            ok.setText(okStr);
        }
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button dismisses first and then reports, so the listener runs after the
                // dialog is gone; with a null listener the button just closes the dialog.
                mDialog.dismiss();
                if (l != null) {
                    l.onOk();
                }

            }
        });
        TextView cancel = window.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelStr)) {
            cancel.setText(cancelStr);
        }
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (l != null) {
                    l.onCancel();
                }
            }
        });

        TextView contactServer = window.findViewById(R.id.contact_server);
        // Without the feedback flag the link is set to GONE, so it takes no space in the layout.
        if (showFeedbackBtn) {
            contactServer.setVisibility(View.VISIBLE);
            contactServer.setClickable(true);
            contactServer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (listener != null) {
                        listener.gotoFeedbackServerCenter();
                    }
                }
            });
        } else {
            contactServer.setVisibility(View.GONE);
        }

    }


}
