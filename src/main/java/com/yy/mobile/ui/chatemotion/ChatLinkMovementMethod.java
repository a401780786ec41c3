/*
 * Decides whether a touch on a chat message's TextView lands on a clickable span. It consumes only
 * those touches, so other gestures fall through to the enclosing list. One lazily created instance
 * is shared by all callers.
 */
package com.yy.mobile.ui.chatemotion;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 公屏消息的点击: 只有点在昵称、飞机票等可点的文字上才处理, 点在别处交还给列表(长按、滑动).
 */
public class ChatLinkMovementMethod extends LinkMovementMethod {
    private static ChatLinkMovementMethod sInstance;

    public static ChatLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ChatLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only DOWN and UP are examined. MOVE, CANCEL and every other action return false, so
        // scrolling and long press stay with the parent.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Touch coordinates are moved into layout space by subtracting the total padding and
            // adding the scroll offset. For example, x=100 with 20px left padding and no scroll
            // gives 80.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // getOffsetForHorizontal snaps to the nearest character even past the end of a line,
            // so the getLineRight check is what rejects taps in the blank area to the right of a
            // short line.
            if (links.length == 0 || x > layout.getLineRight(line)) {
                return false;
            }
            // DOWN returns true without clicking so that the UP of the same gesture is also
            // delivered here. The click fires only on UP and goes to the first span found at the
            // offset.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
        return false;
    }
}
