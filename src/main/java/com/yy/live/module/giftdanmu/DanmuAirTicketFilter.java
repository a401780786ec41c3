/*
 * Base for filters that replace ticket marks with a ticket icon. It keeps the icon's resource id,
 * loads the icon at its natural size, and can lay several spans over one range.
 */
package com.yy.live.module.giftdanmu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import com.yy.mobile.util.log.MLog;

import java.util.List;

/**
 * 弹幕里的飞机票过滤器基类: 把票标记换成票图标(icon 是图标的资源 id).
 */
public abstract class DanmuAirTicketFilter {
    protected int mIcon;
    protected Drawable ticketDrawable;

    public DanmuAirTicketFilter(int icon) {
        mIcon = icon;
    }

    protected Drawable getTicketDrawable(Context context) {
        try {
            Drawable drawable = context.getResources().getDrawable(mIcon);
            // A drawable's bounds start empty, so without this line it would draw at zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception e) {
            MLog.error("DanmuAirTicketFilter", "getTicketDrawable error: %s", e);
            return null;
        }
    }

    public abstract Spannable filterSpan(Context context, Spannable spannable);

    public abstract void parseSpannable(Context context, Spannable spannable, int maxWidth);

    public abstract void parseSpannable(Context context, Spannable spannable, int maxWidth, Object tag);

    /**
     * Every span gets the same start, end and flags. An empty list leaves the text unchanged.
     */
    protected void setSpannable(List<?> spans, Spannable spannable, int start, int end, int flags) {
        for (Object span : spans) {
            spannable.setSpan(span, start, end, flags);
        }
    }
}
