/*
 * Runs LiveChannelDanMuComponent, created through its generated $$Wrapper, in a landscape activity
 * whose cores come from TestCore. The channel core reports top sid 1 and sub sid 2, and the danmu
 * config answers OpenGLSurfaceView, so tanmuView is a DanmakuSurfaceView. The test appends a
 * channel message through LiveDanMuUtil and waits for it to fly. It then checks that a PK start
 * sets the view to 2 lines and a PK stop sets 3, and long-presses the danmaku: logged out, no
 * quick-reply input fragment appears, while logged in as 5 it does. tearDown destroys the
 * activity, logs out and unregisters every core, the host cores included.
 */
package com.yy.live.module.giftdanmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.duowan.mobile.entlive.LiveChannelDanMuComponent$$Wrapper;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuSurfaceView;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.basicgunview.DanmuConfigValue;
import com.yymobile.core.basicgunview.IDanmuConfigCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LiveChannelDanMuComponentTest {
    private final List<TestCore<?>> cores = new ArrayList<>();
    /**
     * The host cores that TestCore.hostCores registers, kept so that tearDown can unregister them.
     */
    private List<Class<?>> hostCores;
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        LoginUtil.logout();
        for (TestCore<?> core : cores) {
            core.unregister();
        }
        TestCore.unregister(hostCores);
    }

    @Test
    public void appendedDanmuFliesInTheRoomPkSetsItsLinesAndALongPressOpensTheQuickReply() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 2;
        cores.add(TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", channel));
        // OpenGLSurfaceView is the answer under which the cast of tanmuView to DanmakuSurfaceView
        // below must hold.
        cores.add(TestCore.register(IDanmuConfigCore.class).answer("judgeDanmuFlg", DanmuConfigValue.OpenGLSurfaceView));
        hostCores = TestCore.hostCores();
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        LiveChannelDanMuComponent component = new LiveChannelDanMuComponent$$Wrapper().creatInstance(new Bundle());
        // Committed at once, so tanmuView is set on the next line.
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        DanmakuSurfaceView view = (DanmakuSurfaceView) component.tanmuView;

        ChannelMessage message = new ChannelMessage();
        message.uid = 7;
        message.nickname = "小明";
        message.text = "主播唱得真好";
        LiveDanMuUtil.getInstance().appendDanmu(message, room.get());
        // Up to 300 rounds of 10 ms real sleep plus 50 ms of looper time, until the view holds a
        // danmaku.
        for (int i = 0; i < 300 && view.getDanmakus().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, view.getDanmakus().size());
        BaseDanmaku shown = view.getDanmakus().get(0);
        assertEquals("主播唱得真好", shown.content);

        RxBus.getDefault().post(new IPKClient_onPKStart_EventArgs());
        // The line count changes as soon as the event is posted, with no looper idle.
        assertEquals(2, view.getLines());
        RxBus.getDefault().post(new IPKClient_onPKStop_EventArgs());
        assertEquals(3, view.getLines());

        // Step the view once before reading the danmaku's bounds for the touch.
        view.step(0);
        long t = SystemClock.uptimeMillis();
        // Press down at the centre of the danmaku's bounds, so the long press lands on it.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                (shown.getLeft() + shown.getRight()) / 2, (shown.getTop() + shown.getBottom()) / 2, 0));
        view.performLongClick();
        // While logged out, the long press adds no fragment with this tag.
        assertNull(component.getChildFragmentManager().findFragmentByTag("精简版输入框"));
        // Log in as uid 5 with a null third-party type, then press again.
        LoginUtil.login(5L, null);
        view.performLongClick();
        // The fragment is only found after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(component.getChildFragmentManager().findFragmentByTag("精简版输入框"));
    }
}
