/*
 * Drives the InvinciblelDanMuComponent of an entertainment-template room end to end. Cores
 * registered through TestCore give fixed answers: the danmu config answers Canvas, and the
 * invincible danmu core reports the feature open, answers getCanSendDanmu with -1 and hands out
 * items from a local queue one poll at a time. After a state event turns the feature on, the test
 * finds the separate DanmuViewCanvas overlay and checks that the queued text flies on it. It then
 * posts a web request that opens the input box and checks the countdown, the length and empty
 * checks, the send-result toast and the box's removal once time runs out. tearDown closes the
 * room, unregisters each core and resets the shared LiveDanMuUtil and template setting.
 */
package com.yy.live.module.InvincibleDanmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.entlive.events.InvincibleDanmuSendResultEventArgs;
import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.live.basic.TestCore;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yymobile.core.basicgunview.DanmuConfigValue;
import com.yymobile.core.basicgunview.IDanmuConfigCore;
import com.yymobile.core.invincibledanmu.IInvincibleDanmuCore;
import com.yymobile.core.invincibledanmu.InvincibleDanmuInfo;
import com.yymobile.core.invincibledanmu.InvincibleDanmuStateEventArgs;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Invincible danmu in the room's entertainment scene, fed by the host's core. */
@RunWith(RobolectricTestRunner.class)
public class InvinciblelDanMuComponentTest {
    /**
     * Each core registered in the test is collected here so that tearDown can unregister every
     * one.
     */
    private final List<TestCore<?>> cores = new ArrayList<>();
    private HostLiveRoom host;

    @After
    public void tearDown() {
        host.close();
        for (TestCore<?> core : cores) {
            core.unregister();
        }
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
        // LiveDanMuUtil is a shared singleton; closing it and dropping its view keeps the room's
        // danmu view out of other tests.
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().setDanmuView(null);
    }

    @Test
    public void anOpenedInvincibleDanmuFliesFromTheHostsCoreAndTheWebOpensTheInputBoxWithItsChecks() throws Exception {
        // poll returns null once the single item is taken, so the core hands out exactly one danmu
        // however often it is asked.
        LinkedList<InvincibleDanmuInfo> feed = new LinkedList<>();
        feed.add(new InvincibleDanmuInfo(7L, "无敌弹幕来了", 0L));
        cores.add(TestCore.register(IDanmuConfigCore.class).answer("judgeDanmuFlg", DanmuConfigValue.Canvas));
        cores.add(TestCore.register(IInvincibleDanmuCore.class).answerWith("pollInvincibleDanmu", a -> feed.poll())
                .answer("isOpenInvincibleDanmu", true).answer("getCanSendDanmu", -1));
        host = new HostLiveRoom();
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        host.open(1001L, 1001L);
        // Give the room 2.5 seconds of looper time to load its components before one is looked up.
        HostLiveRoom.idleFor(2500);
        InvinciblelDanMuComponent component = (InvinciblelDanMuComponent) ViewingRoomProcessor.getInstance()
                .getCurrentRoom().getRoot().findComponent(InvinciblelDanMuComponent.class);

        ((RxBus) EventApi.getPluginBus("Live")).post(new InvincibleDanmuStateEventArgs(true));
        // Search the component's view for a DanmuViewCanvas other than its own tanmuView.
        DanmuViewCanvas overlay = overlay((ViewGroup) ((Fragment) component).getView(), component.tanmuView);
        assertNotNull(overlay);
        HostLiveRoom.idleFor(1500);
        // The first danmaku on the overlay carries the text polled from the feed.
        assertEquals("无敌弹幕来了", overlay.getDanmakus().get(0).content);
        assertEquals(true, overlay.isShown());

        View root = ((Fragment) component).getView();
        // The input box holds the request's text right after posting, before any looper idle.
        RxBus.getDefault().post(new WebOpenDanmuInputLayoutEventArgs(1, "冲鸭", 10, 5));
        TextView input = root.findViewById(R.id.danmu_input_et);
        assertEquals("冲鸭", input.getText().toString());
        // Idle once so the countdown's first update reaches the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9s", ((TextView) root.findViewById(R.id.count_down_tv)).getText().toString());
        View send = root.findViewById(R.id.send_danmu_bt);
        // Nine characters are more than the limit, so the click only raises the length toast.
        input.setText("一二三四五六七八九");
        send.performClick();
        assertEquals("弹幕最多输入8个字哦", ShadowToast.getTextOfLatestToast());
        // An empty box gets its own toast instead of a send.
        input.setText("");
        send.performClick();
        assertEquals("弹幕内容不能为空哦", ShadowToast.getTextOfLatestToast());
        // A send result of 0, 0 leads to the success toast asserted below.
        RxBus.getDefault().post(new InvincibleDanmuSendResultEventArgs(0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("弹幕发送成功", ShadowToast.getTextOfLatestToast());

        // Eleven seconds of looper time outlast the countdown, after which the input box is no
        // longer in the component's view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(root.findViewById(R.id.danmu_input_et));
    }

    /**
     * Depth-first search that checks each child before descending into it and returns the first
     * DanmuViewCanvas that is not own; null when there is none.
     */
    private static DanmuViewCanvas overlay(ViewGroup root, Object own) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Comparing by identity skips the component's own danmu view.
            if (child instanceof DanmuViewCanvas && child != own) {
                return (DanmuViewCanvas) child;
            }
            if (child instanceof ViewGroup) {
                DanmuViewCanvas found = overlay((ViewGroup) child, own);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
