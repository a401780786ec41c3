package com.yy.live.module.InvincibleDanmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.InvinciblelDanMuComponent$$Wrapper;
import com.duowan.mobile.entlive.events.InvincibleDanmuSendResultEventArgs;
import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.live.basic.TestCore;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.basicgunview.DanmuConfigValue;
import com.yymobile.core.basicgunview.IDanmuConfigCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.invincibledanmu.IInvincibleDanmuCore;
import com.yymobile.core.invincibledanmu.InvincibleDanmuInfo;
import com.yymobile.core.invincibledanmu.InvincibleDanmuStateEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvinciblelDanMuComponentTest {
    private final List<TestCore<?>> cores = new ArrayList<>();
    private List<Class<?>> hostCores;
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        for (TestCore<?> core : cores) {
            core.unregister();
        }
        TestCore.unregister(hostCores);
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().setDanmuView(null);
    }

    @Test
    public void anOpenedInvincibleDanmuFliesFromItsCoreAndTheWebOpensTheInputBoxWithItsChecks() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        LinkedList<InvincibleDanmuInfo> feed = new LinkedList<>();
        feed.add(new InvincibleDanmuInfo(7L, "无敌弹幕来了", 0L));
        cores.add(TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", new ChannelInfo()));
        cores.add(TestCore.register(IDanmuConfigCore.class).answer("judgeDanmuFlg", DanmuConfigValue.Canvas));
        cores.add(TestCore.register(IInvincibleDanmuCore.class).answerWith("pollInvincibleDanmu", a -> feed.poll())
                .answer("isOpenInvincibleDanmu", true).answer("getCanSendDanmu", -1));
        hostCores = TestCore.hostCores();
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        InvinciblelDanMuComponent component = new InvinciblelDanMuComponent$$Wrapper().creatInstance(new Bundle());
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();

        ((RxBus) EventApi.getPluginBus("Live")).post(new InvincibleDanmuStateEventArgs(true));
        DanmuViewCanvas overlay = overlay((ViewGroup) component.getView(), component.tanmuView);
        assertNotNull(overlay);
        for (int i = 0; i < 300 && overlay.getDanmakus().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("无敌弹幕来了", overlay.getDanmakus().get(0).content);

        RxBus.getDefault().post(new WebOpenDanmuInputLayoutEventArgs(1, "冲鸭", 10, 5));
        TextView input = component.getView().findViewById(R.id.danmu_input_et);
        assertEquals("冲鸭", input.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9s", ((TextView) component.getView().findViewById(R.id.count_down_tv)).getText().toString());
        View send = component.getView().findViewById(R.id.send_danmu_bt);
        input.setText("一二三四五六七八九");
        send.performClick();
        assertEquals("弹幕最多输入8个字哦", ShadowToast.getTextOfLatestToast());
        input.setText("");
        send.performClick();
        assertEquals("弹幕内容不能为空哦", ShadowToast.getTextOfLatestToast());
        RxBus.getDefault().post(new InvincibleDanmuSendResultEventArgs(0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("弹幕发送成功", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(component.getView().findViewById(R.id.danmu_input_et));
    }

    private static DanmuViewCanvas overlay(ViewGroup root, Object own) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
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
