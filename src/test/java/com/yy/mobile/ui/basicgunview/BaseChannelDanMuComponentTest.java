/*
 * Runs BaseChannelDanMuComponent in landscape with fake channel, danmu-config and common-screen
 * cores. The common-screen core's chat cache holds two messages, the second carrying a channel
 * ticket with sid 123 and subid 456. The test waits until both messages fly on the canvas view on
 * different lines. Tapping the ticket message must ask for confirmation, and confirming must hand
 * one join intent with ssid 456 to the test's join handler. A lines event on PluginBus must then
 * set the view to 2 lines. tearDown resets the static state the test changes.
 */
package com.yy.mobile.ui.basicgunview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.BaseChannelDanMuComponent$$Wrapper;
import com.yy.live.basic.TestCore;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.basicgunview.DanmuConfigValue;
import com.yymobile.core.basicgunview.IDanmuConfigCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.commomscreen.ICommonScreenCore;
import com.yymobile.core.live.LiveCore;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class BaseChannelDanMuComponentTest {
    /**
     * Every fake core is gathered here so tearDown unregisters them all.
     */
    private final List<TestCore<?>> cores = new ArrayList<>();
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        for (TestCore<?> core : cores) {
            core.unregister();
        }
        // Join handler, danmu switch and danmu view are static state; they are reset so they do
        // not leak into later tests.
        LiveCore.setJoinChannelHandler(null);
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().setDanmuView(null);
    }

    @Test
    public void landscapeChannelChatFliesOnFreeLinesAndATicketDanmuAsksThenJoinsItsChannel() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 2;
        LinkedList<ChannelMessage> chat = new LinkedList<>();
        chat.add(message("主播好棒"));
        // The second message holds a channel ticket with sid 123 and subid 456. Tapping it is
        // expected to lead to a join of subid 456.
        chat.add(message("去我那 yy://pd-[sid=123&subid=456]"));
        cores.add(TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", channel));
        // The Canvas value is the one the test uses so the component builds the DanmuViewCanvas it
        // casts below.
        cores.add(TestCore.register(IDanmuConfigCore.class).answer("judgeDanmuFlg", DanmuConfigValue.Canvas));
        cores.add(TestCore.register(ICommonScreenCore.class).answer("getReceiveStatus", true)
                .answer("getChatCacheList", chat).answer("getMineMessageCache", new LinkedList<ChannelMessage>()));
        List<LiveCore.JoinChannelIntent> joins = new ArrayList<>();
        // Records join intents instead of joining, so the confirmed join can be checked.
        LiveCore.setJoinChannelHandler((context, intent) -> joins.add(intent));
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        BaseChannelDanMuComponent component = new BaseChannelDanMuComponent$$Wrapper().creatInstance(new Bundle());
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();

        DanmuViewCanvas view = (DanmuViewCanvas) component.tanmuView;
        assertEquals(component.getView(), view.getParent());
        // Waits at most 300 × 10 ms = 3 s, draining the main looper each pass, until both messages
        // are on screen.
        for (int i = 0; i < 300 && view.getDanmakus().size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<BaseDanmaku> shown = view.getDanmakus();
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).content, shown.get(0).content.contains("主播好棒"));
        // Different line indexes mean the two messages are on separate lines.
        assertTrue(shown.get(0).index != shown.get(1).index);

        view.step(0);
        BaseDanmaku ticket = shown.get(1);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the centre of the ticket message's bounds counts as a tap on it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, (ticket.getLeft() + ticket.getRight()) / 2, (ticket.getTop() + ticket.getBottom()) / 2, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find((ViewGroup) dialog.getWindow().getDecorView(), "确定退出当前直播间?"));
        find((ViewGroup) dialog.getWindow().getDecorView(), "确认").performClick();
        assertEquals(1, joins.size());
        // The join goes to ssid 456, which is the ticket's subid.
        assertEquals(456L, joins.get(0).getSsid());

        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_setDanMuLines_EventArgs(2, null, false));
        // The lines event with value 2 sets the view to 2 lines.
        assertEquals(2, view.getLines());
    }

    private static ChannelMessage message(String text) {
        ChannelMessage message = new ChannelMessage();
        message.uid = 7;
        message.nickname = "小明";
        message.text = text;
        return message;
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string
     * exactly, or null if there is none. contentEquals compares the characters, so a styled
     * CharSequence still matches.
     */
    private static View find(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
