/*
 * Inflates a two-button dialog. The go-roll button forwards clicks to the listener given to
 * setOnGoRollClick, and the close icon dismisses the dialog.
 */
package com.yy.mobile.ui.treasurechest;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 送礼获得抽奖券后的提示弹框：去抽奖 / 关闭
 */
public class ObtainTicketDialog extends DialogFragment {

    private View.OnClickListener mOnGoRollClick;

    /**
     * The listener is read at click time, so it can be set before or after the view is created.
     */
    public void setOnGoRollClick(View.OnClickListener listener) {
        mOnGoRollClick = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_obtain_ticket, container, false);
        root.findViewById(R.id.btn_go_roll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the click does nothing, and this button never dismisses the
                // dialog itself.
                if (mOnGoRollClick != null) {
                    mOnGoRollClick.onClick(view);
                }
            }
        });
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return root;
    }
}
