/*
 * Span for a nickname in public chat. Tapping it opens that user's personal info card, and the
 * nickname is drawn without underline in an optional fixed color. Taps are ignored when the span
 * was built non-clickable, when the message comes from another channel, or when the uid is not
 * positive.
 */
package com.yy.mobile.ui.publicchat;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.util.activity.YYActivityManager;

/**
 * 公屏昵称: 点击打开该用户的个人卡片 (跨频道的消息不打开).
 */
public class NickClickableSpan extends ClickableSpan {
    /**
     * Zero means "keep the paint's current color", so a real color value of 0 (fully transparent
     * black) can never be applied.
     */
    private static final int NO_COLOR = 0;

    private final boolean clickable;
    private final long uid;
    private final String hdid;
    private final int color;
    private final boolean isOtherChannel;

    public NickClickableSpan(boolean clickable, long uid, String hdid, boolean isOtherChannel) {
        this(clickable, uid, hdid, NO_COLOR, isOtherChannel);
    }

    public NickClickableSpan(boolean clickable, long uid, String hdid, int color, boolean isOtherChannel) {
        this.clickable = clickable;
        this.uid = uid;
        this.hdid = hdid;
        this.color = color;
        this.isOtherChannel = isOtherChannel;
    }

    public long getUid() {
        return uid;
    }

    public String getHdid() {
        return hdid;
    }

    @Override
    public void onClick(View widget) {
        if (!clickable || isOtherChannel || uid <= 0) {
            return;
        }
        PersonalInfoCardBuilder builder = new PersonalInfoCardBuilder(uid).setHasDimBehind(true);
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        // When the top activity is not a FragmentActivity, the builder gets no fragment manager
        // and show() is still called.
        if (activity instanceof FragmentActivity) {
            builder.withFragmentManager(((FragmentActivity) activity).getSupportFragmentManager());
        }
        builder.show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color != NO_COLOR) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }
}
