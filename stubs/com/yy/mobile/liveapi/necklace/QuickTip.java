// Stand-in for the host app's quick tip: a small popup of a content view shown by an anchor view for a while.
package com.yy.mobile.liveapi.necklace;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class QuickTip {
    private final View content;
    private final View anchor;
    private PopupWindow popup;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public QuickTip(View content, View anchor) {
        this.content = content;
        this.anchor = anchor;
    }

    public void show(long durationMs) {
        if (isShowing() || content == null || anchor == null) {
            return;
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor);
        if (durationMs > 0) {
            anchor.postDelayed(dismissTask, durationMs);
        }
    }

    public void dismiss() {
        if (anchor != null) {
            anchor.removeCallbacks(dismissTask);
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public View getContent() {
        return content;
    }
}
