// Stand-in for the host app's popup-menu button item (text + click callback).
package com.yy.mobile.ui.widget.dialog;

public class ButtonItem {

    public interface OnClickListener {
        void onClick();
    }

    private final CharSequence text;
    private final OnClickListener listener;

    public ButtonItem(CharSequence text, OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public CharSequence getText() {
        return text;
    }

    public OnClickListener getListener() {
        return listener;
    }
}
