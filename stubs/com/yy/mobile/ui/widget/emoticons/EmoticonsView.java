// Stand-in for the host app's emoticon panel: emoticon buttons put into a container, typing into the input box.
package com.yy.mobile.ui.widget.emoticons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

public class EmoticonsView {

    public interface IEmoticonsMessageListener {
        void sendMessageFromEmoticon(String msg);
    }

    public interface IMomoEmotionListener {
        void onIMomoEmotionClick(String code);
    }

    /** The emoticon codes offered, as typed into the text. */
    public static final String[] EMOTICONS = {"/{wx", "/{dx", "/{ka", "/{tp", "/{jy", "/{ll", "/{hk", "/{kx"};

    private final View container;
    private final EditText input;
    private final IEmoticonsMessageListener messageListener;
    private IMomoEmotionListener momoListener;

    public EmoticonsView(Context context, View container, IEmoticonsMessageListener listener, EditText input) {
        this.container = container;
        this.input = input;
        this.messageListener = listener;
        if (container instanceof ViewGroup) {
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(4);
            for (final String code : EMOTICONS) {
                TextView item = new TextView(context);
                item.setText(code);
                item.setPadding(16, 16, 16, 16);
                item.setOnClickListener(v -> onEmoticonClick(code));
                grid.addView(item);
            }
            TextView send = new TextView(context);
            send.setText("发送");
            send.setPadding(16, 16, 16, 16);
            send.setOnClickListener(v -> sendMessage());
            grid.addView(send);
            ((ViewGroup) container).addView(grid);
        }
    }

    /** Types the emoticon code into the input box at the cursor. */
    public void onEmoticonClick(String code) {
        if (input != null) {
            int start = Math.max(input.getSelectionStart(), 0);
            input.getText().insert(start, code);
        }
        if (momoListener != null) {
            momoListener.onIMomoEmotionClick(code);
        }
    }

    /** Sends what is in the input box. */
    public void sendMessage() {
        if (messageListener != null) {
            messageListener.sendMessageFromEmoticon(input != null ? input.getText().toString() : "");
        }
    }

    public void setIMomoEmotionListener(IMomoEmotionListener listener) {
        this.momoListener = listener;
    }

    public void setVisibility(int visibility) {
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        return container != null ? container.getVisibility() : View.GONE;
    }
}
