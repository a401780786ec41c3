package com.yy.mobile.ui.programinfo;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.uicore.ITouchCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondVideoUserInfoControllerTest {
    private final List<Long> follows = new ArrayList<>();

    private static void core(Class<?> cls, InvocationHandler answer) {
        CoreFactory.registerCore(cls, Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (p, m, a) -> {
            Object r = answer.invoke(p, m, a);
            if (r == null && m.getReturnType() == boolean.class) return false;
            return r;
        }));
    }

    @After
    public void tearDown() {
        LoginUtil.logout();
        VideoStreamCompat.getInstance().setVideoStreamUids(Collections.emptyList());
        for (Class<?> c : Arrays.asList(IUserCore.class, IProfileCore.class, ISubscribeCore.class, ITouchCore.class,
                ISecondVideoInfoCore.class, AbsChannelControllerCore.class)) {
            CoreFactory.registerCore(c, null);
        }
    }

    @Test
    public void showsTheSecondStreamUserAndFollowsThem() {
        LoginUtil.logout();
        VideoStreamCompat.getInstance().setVideoStreamUids(Arrays.asList(10L, 20L));
        UserInfo second = new UserInfo();
        second.userId = 20L;
        second.nickName = "连麦嘉宾";
        core(IUserCore.class, (p, m, a) -> m.getName().equals("getCacheUserInfoByUid") && (long) a[0] == 20L ? second : null);
        core(IProfileCore.class, (p, m, a) -> null);
        core(ITouchCore.class, (p, m, a) -> null);
        core(ISecondVideoInfoCore.class, (p, m, a) -> null);
        core(ISubscribeCore.class, (p, m, a) -> {
            if (m.getName().equals("subscribe")) follows.add((Long) a[0]);
            return null;
        });
        CoreFactory.registerCore(AbsChannelControllerCore.class, new AbsChannelControllerCore() { });

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        container.setId(R.id.second_video_userinfo_component);
        activity.setContentView(container);
        ISecondVideoUserInfoController controller =
                new DefaultSecondVideoInfoFactory().createSecondVideoController(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        TextView nick = activity.findViewById(R.id.right_mic_txt);
        View followBtn = activity.findViewById(R.id.mic_pic_bg);
        assertEquals("连麦嘉宾", nick.getText().toString());
        assertEquals(View.VISIBLE, nick.getVisibility());
        assertEquals(View.VISIBLE, followBtn.getVisibility());

        LoginUtil.login(1L, ThirdType.None);
        followBtn.performClick();
        assertEquals(Collections.singletonList(20L), follows);
        RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(true, 20L, ""));
        assertEquals(View.INVISIBLE, followBtn.getVisibility());

        controller.release();
        ShadowLooper.idleMainLooper();
        assertEquals(null, activity.findViewById(R.id.right_mic_txt));
    }
}
