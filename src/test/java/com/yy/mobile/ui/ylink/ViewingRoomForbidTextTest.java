/*
 * Builds an AudienceBaseViewingRoom on a plain FragmentActivity and wraps it in
 * ViewingRoomForbidTextBroadcastProxy. It checks that a disable-all-text event for the current
 * channel toasts str_tip_channel_disable_all_text and sends the same text, prefixed with 通知：,
 * through IChatEmotionCore.sendNoticeToFair. After onEventUnBind, a further event must add no
 * notice. Proxies registered in CoreFactory answer the channel and chat-emotion calls.
 */
package com.yy.mobile.ui.ylink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_livetemplate;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.chatemotion.ForbidTextCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewingRoomForbidTextTest {

    @Test
    public void disableAllTextInCurrentChannelShowsToastAndPublicNotice() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        final ChannelInfo info = new ChannelInfo();
        info.topSid = 11L;
        info.subSid = 22L;
        // Answers getCurrentChannelInfo with top 11 and sub 22, the same pair the posted events
        // carry, and null for every other method.
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getName().equals("getCurrentChannelInfo") ? info : null));
        final List<String> notices = new ArrayList<>();
        // Records the first argument of each sendNoticeToFair call and returns null for all
        // methods.
        CoreFactory.registerCore(IChatEmotionCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChatEmotionCore.class}, (p, m, a) -> {
                    if (m.getName().equals("sendNoticeToFair")) notices.add((String) a[0]);
                    return null;
                }));
        // the plugin's Darts registration of its ForbidTextCore
        CoreFactory.registerCore(ForbidTextCore.class, new ViewingRoomForbidTextBroadcastProxy.DefaultForbidText());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The room gets a ComponentRoot over the livetemplate factory, an empty Bundle and the
        // scene strategy from Spdt.
        AudienceBaseViewingRoom room = new AudienceBaseViewingRoom(
                new ComponentRoot(activity, new ComponentsMaker(new ComponentsFactoryIpml_livetemplate())),
                new Bundle(), Spdt.of(FindSceneStrategy.class));
        ViewingRoomForbidTextBroadcastProxy proxy = new ViewingRoomForbidTextBroadcastProxy(room);
        // Binding before the post subscribes the proxy, so the event below reaches it.
        proxy.onEventBind();

        RxBus.getDefault().post(new IChannelLinkClient_onDisableAllText_EventArgs(11L, 22L, 5L, true));
        // Runs the main looper's pending work so the toast and the notice exist before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        String text = activity.getString(R.string.str_tip_channel_disable_all_text);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals("通知：" + text, notices.get(0));

        // once the room is gone its notices stop
        proxy.onEventUnBind();
        // This second event has flag false, and the check only requires that the notice count
        // stays at one.
        RxBus.getDefault().post(new IChannelLinkClient_onDisableAllText_EventArgs(11L, 22L, 5L, false));
        assertEquals(1, notices.size());
    }
}
