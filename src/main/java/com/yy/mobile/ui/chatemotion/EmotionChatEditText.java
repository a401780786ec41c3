/*
 * Tracks whether the chat input holds any non-whitespace text and reports that to a single
 * listener. Every constructor installs the same TextWatcher, so each edit reports the new state,
 * and setting a listener reports the current state at once.
 */
package com.yy.mobile.ui.chatemotion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 公屏输入框: 内容(去掉首尾空白)不为空时才可以发送, 每次内容变化都把可否发送告诉监听者.
 */
public class EmotionChatEditText extends EditText {

    public interface OnSendEnableListener {
        void onSendEnable(boolean enable);
    }

    private OnSendEnableListener mOnSendEnableListener;

    public EmotionChatEditText(Context context) {
        super(context);
        init();
    }

    public EmotionChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmotionChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifySendEnable();
            }
        });
    }

    public void setOnSendEnableListener(OnSendEnableListener listener) {
        // Replaces any earlier listener. The immediate notify lets a newly attached send control
        // start in the right state. Passing null stops the reports.
        mOnSendEnableListener = listener;
        notifySendEnable();
    }

    private void notifySendEnable() {
        // trim removes leading and trailing whitespace, so text made only of spaces or newlines
        // counts as empty and disables sending.
        boolean enable = getText() != null && getText().toString().trim().length() > 0;
        if (mOnSendEnableListener != null) {
            mOnSendEnableListener.onSendEnable(enable);
        }
    }
}
