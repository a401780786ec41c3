// Stand-in for the host app's scroll view that reports scrolling to the channel info page.
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public interface ChannelInfoOnlistener {
        /** @param backStatus true once scrolled away from the top */
        void onChannelInfoBackOnlistener(boolean backStatus);

        void onScroll(int scrollY);
    }

    private ChannelInfoOnlistener listener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChannelInfoOnlistener(ChannelInfoOnlistener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(t);
            listener.onChannelInfoBackOnlistener(t > 0);
        }
    }
}
