package com.yy.mobile.ui.publicchat.uiv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.yy.live.basic.ModuleRoom;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendPublicChatViewTest {
    private TestCore<IChannelLinkCore> link;
    private TestCore<IChatEmotionCore> chat;
    private List<Class<?>> hostCores;
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        LoginUtil.logout();
        link.unregister();
        chat.unregister();
        TestCore.unregister(hostCores);
    }

    @Test
    public void onJoiningTheBarShowsTheDefaultPhraseWhichOpensTheInputOrAsksToLogIn() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 2;
        link = TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", channel);
        chat = TestCore.register(IChatEmotionCore.class).answer("getErrorResultForInvalidChat", null);
        hostCores = TestCore.hostCores();
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        // the bar's component sits in a room component (the landscape input opens in that one's fragments)
        ModuleRoom.Box outer = new ModuleRoom.Box();
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, outer).commitNowAllowingStateLoss();
        ModuleRoom.Box parent = new ModuleRoom.Box();
        outer.getChildFragmentManager().beginTransaction().add(parent, "bar").commitNowAllowingStateLoss();
        SendPublicChatView bar = new SendPublicChatView(room.get());
        bar.setParentFragment(parent);
        TextView tips = bar.findViewById(R.id.tvChatTips);

        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(channel));
        for (int i = 0; i < 100 && !"说点什么吧～".contentEquals(tips.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("说点什么吧～", tips.getText().toString());
        assertEquals(0.5f, tips.getAlpha(), 0.01f);

        int asked = LoginUtil.getLoginDialogRequests();
        bar.findViewById(R.id.ivSendChat).performClick();
        assertEquals(asked + 1, LoginUtil.getLoginDialogRequests());
        LoginUtil.login(7L, null);
        bar.findViewById(R.id.ivSendChat).performClick();
        assertArrayEquals(new Object[]{true}, chat.lastArgs("showChatInputBroadcast"));

        // in landscape the tap opens the chat input popup
        RuntimeEnvironment.setQualifiers("+land");
        bar.findViewById(R.id.ivSendChat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) outer.getChildFragmentManager().findFragmentByTag("ChatEmotionPopupComponent");
        assertTrue(input.getDialog().isShowing());
        assertTrue(input.getView().findViewById(R.id.input_box).isShown());
    }
}
