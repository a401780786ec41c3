/*
 * Checks the chat bar's hot-word popup end to end for a logged-in viewer. The test registers fake
 * chat, channel and statistic cores, logs in and opens the popup on a plain view through
 * ShowChatPresenter. It then checks the word rows and taps the first word. tearDown clears every
 * registered core and logs out, so later tests start without them.
 */
package com.yy.mobile.ui.profile;

import com.yy.mobile.host.HostCores;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.chatemotion.ShowChatPresenter;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The hot-word popup of the chat bar: a logged-in viewer picks a hot word and it is sent as chat. */
@RunWith(RobolectricTestRunner.class)
public class HotwordPopupWindowTest {
    /**
     * Starts empty so tearDown can loop safely even when the test fails before
     * HostCores.registerAll replaces it.
     */
    private List<Class<?>> hostCores = java.util.Collections.emptyList();

    @After
    public void tearDown() {
        for (Class<?> core : hostCores) {
            // Registering null for each host core class undoes HostCores.registerAll for the next
            // test.
            CoreFactory.registerCore(core, null);
        }
        LoginUtil.logout();
        for (Class<?> c : Arrays.asList(IChatEmotionCore.class, IChannelLinkCore.class, IHiidoStatisticCore.class)) {
            CoreFactory.registerCore(c, null);
        }
    }

    @Test
    public void sendsThePickedHotWordAndCloses() throws Exception {
        List<Object> sent = new ArrayList<>();
        Map<String, Function<Object[], Object>> chat = new HashMap<>();
        // The chat core echoes the message back as valid and reports no error. sendMessage records
        // only msgToSend, which lets the test compare plain strings.
        chat.put("checkChatMsg", a -> a[0]);
        chat.put("getErrorResultForInvalidChat", a -> null);
        chat.put("sendMessage", a -> sent.add(((IChatEmotionCore.ChatMsgInfo) a[0]).msgToSend));
        LiveRoomFixture.registerCore(IChatEmotionCore.class, null, chat);
        // The popup's send path asks for the current channel, so a blank ChannelInfo is enough
        // here.
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null, Collections.singletonMap("getCurrentChannelInfo", a -> new ChannelInfo()));
        LiveRoomFixture.registerCore(IHiidoStatisticCore.class, null);
        // The returned classes are kept so that tearDown can unregister exactly these cores.
        hostCores = HostCores.registerAll();
        // The popup is opened through the login-guarded entry, so a user id must be logged in
        // first.
        LoginUtil.login(1L, ThirdType.None);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View chatBar = new View(activity);
        activity.setContentView(chatBar);

        // Two words are passed in: "主播好" at position 0 and "666" at position 1.
        HotwordPopupWindow popup = new ShowChatPresenter().showHotWordComponentWithLogin(activity, chatBar, false, Arrays.asList("主播好", "666"));
        // Runs the posted main-thread work so that the popup is actually showing before the
        // asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isShowing());
        ListView words = popup.getContentView().findViewById(R.id.lv_hot_words_list);
        // the two words, then the big and the small icon options
        assertEquals(4, words.getAdapter().getCount());
        View first = words.getAdapter().getView(0, null, words);
        assertEquals("主播好", ((TextView) first.findViewById(R.id.tv_hotwords_description)).getText().toString());

        // Clicking position 0 (id 0) should send "主播好" through the fake sendMessage and then
        // dismiss the popup.
        words.performItemClick(first, 0, 0);
        assertEquals(Collections.singletonList("主播好"), sent);
        assertFalse(popup.isShowing());
    }
}
