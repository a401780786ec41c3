/*
 * Mounts ProgramInfoFragment over proxy channel and user cores and checks the anchor header: the
 * channel id, the online count, the nickname and tags of the anchor on mic, and the follow icon.
 * The helper core() wraps each answer so that null becomes false or 0 for primitive returns. The
 * online count is read from a mutable field, so the test can change it and then let the fragment's
 * polling pick up the new value. tearDown unregisters the host cores and both proxies.
 */
package com.yy.mobile.ui.programinfo;

import com.yy.mobile.host.HostCores;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.anchortag.AnchorTagInfo;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProgramInfoFragmentTest {
    /**
     * Starts empty so tearDown can loop even if registerAll never ran.
     */
    private List<Class<?>> hostCores = java.util.Collections.emptyList();
    /**
     * Read by the channel proxy on every getSubChannelOnlineCount call, so reassigning it changes
     * what the next poll sees.
     */
    private long online = 120;

    /**
     * A dynamic proxy whose handler returns null for a primitive return type throws
     * NullPointerException. This wrapper returns false for boolean and 0L for long instead, and
     * passes every other result through.
     */
    private static void core(Class<?> cls, InvocationHandler answer) {
        CoreFactory.registerCore(cls, Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (p, m, a) -> {
            Object r = answer.invoke(p, m, a);
            if (r == null && m.getReturnType() == boolean.class) return false;
            if (r == null && m.getReturnType() == long.class) return 0L;
            return r;
        }));
    }

    @After
    public void tearDown() {
        for (Class<?> core : hostCores) {
            CoreFactory.registerCore(core, null);
        }
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IUserCore.class, null);
    }

    @Test
    public void showsTheAnchorOnMicWithItsTagsAndPollsTheOnlineCount() throws Exception {
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 5000L;
        channel.subSid = 5001L;
        core(IChannelLinkCore.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getCurrentChannelInfo": return channel;
                case "getChannelState": return ChannelState.In_Channel;
                // The top mic id 77 is the uid that the user-info and tag events below must carry
                // to be taken as the anchor's.
                case "getCurrentTopMicId": return 77L;
                case "getSubChannelOnlineCount": return online;
                default: return null;
            }
        });
        // Every user-core call answers null (or the primitive default), so the nickname stays at
        // its loading text until the event arrives.
        core(IUserCore.class, (p, m, a) -> null);

        hostCores = HostCores.registerAll();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container takes the component id, so the transaction below can add the fragment into
        // it.
        container.setId(R.id.basic_live_program_component);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.basic_live_program_component, ProgramInfoFragment.newInstance()).commitNowAllowingStateLoss();

        TextView nick = activity.findViewById(R.id.tv_nick_name);
        TextView onlineNums = activity.findViewById(R.id.online_nums);
        // Before any user info arrives the nickname shows the default loading string.
        assertEquals(activity.getString(R.string.str_default_loading_nick), nick.getText().toString());
        assertEquals("120 在线", onlineNums.getText().toString());
        // The channel id shown is topSid, 5000, and not subSid.
        assertEquals("5000", ((TextView) activity.findViewById(R.id.channel_id)).getText().toString());

        UserInfo info = new UserInfo();
        info.userId = 77L;
        info.nickName = "小鹿";
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(77L, info, false, null));
        AnchorTagInfo tags = new AnchorTagInfo();
        tags.atags.addAll(Arrays.asList("唱歌", "温柔"));
        // With tags "唱歌" then "温柔", the right-hand tag view shows the second one.
        RxBus.getDefault().post(new IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs(77L, tags));
        assertEquals("小鹿", nick.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_anchor_tag_layout).getVisibility());
        assertEquals("温柔", ((TextView) activity.findViewById(R.id.anchor_tag_right)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_attention_icon).getVisibility());

        online = 135;
        // Two seconds later the fragment asks for the count again and now reads 135.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("135 在线", onlineNums.getText().toString());
    }
}
