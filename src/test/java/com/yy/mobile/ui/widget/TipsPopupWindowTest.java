/*
 * Checks that a TipsPopupWindow puts its constructor text into the text_tips view of its content
 * view, and that setText replaces the text in that same view.
 */
package com.yy.mobile.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.yy.mobile.plugin.pluginunionlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsPopupWindowTest {
    @Test
    public void showsTheTipInItsLayout() {
        Context context = RuntimeEnvironment.getApplication();
        TipsPopupWindow window = new TipsPopupWindow(context, "关注主播", 2);
        // The TextView is fetched once, so the second assertion shows that setText updates this
        // same view.
        TextView text = window.getContentView().findViewById(R.id.text_tips);
        assertEquals("关注主播", text.getText().toString());
        window.setText("已关注");
        assertEquals("已关注", text.getText().toString());
    }
}
