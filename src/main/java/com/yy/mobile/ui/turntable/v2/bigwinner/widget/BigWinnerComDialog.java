/*
 * Builds the Big Winner notice in code when createDialog is called: a vertical column of title,
 * message and button, put straight into the dialog's window. The strings and the click action are
 * fixed at construction, and getTitle and getContent only read them back.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.ui.utils.dialog.BaseDialog;

/**
 * The Big Winner notice: a title, a message and one button that runs the given action.
 */
public class BigWinnerComDialog implements BaseDialog {
    private final String title;
    private final String content;
    private final String btnText;
    private final Runnable onClick;

    public BigWinnerComDialog(String title, String content, String btnText, Runnable onClick) {
        this.title = title;
        this.content = content;
        this.btnText = btnText;
        this.onClick = onClick;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void createDialog(Dialog dialog) {
        // Back can close the dialog, but a touch outside cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Context context = dialog.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        TextView button = new TextView(context);
        button.setText(btnText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null action makes the button do nothing; the click itself does not dismiss the
                // dialog, so closing is left to the action.
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        root.addView(titleView);
        root.addView(contentView);
        root.addView(button);
        // Replaces the window's whole content with the column built above.
        dialog.getWindow().setContentView(root);
    }
}
