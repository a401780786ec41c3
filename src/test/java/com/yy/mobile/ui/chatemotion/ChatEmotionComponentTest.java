/*
 * Hosts a ChatEmotionComponent in a FragmentActivity with TestCore proxies for the channel-link
 * and chat-emotion cores plus the host cores, and drives it with RxBus broadcasts and clicks. One
 * test sends a message and then trips each send check in turn, ending with the host's newcomer
 * refusal. The other test fills the hot-word row and panel and sends a word from the panel. open
 * sets up the fields that tearDown later destroys and unregisters, so each test calls it first.
 */
package com.yy.mobile.ui.chatemotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.duowan.mobile.entlive.ChatEmotionComponent$$Wrapper;
import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs;
import com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.basechannel.TextChatSvcResult;
import com.yy.mobile.liveapi.chatemotion.data.ChatFastSpeech;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.channel.ChannelState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatEmotionComponentTest {
    private TestCore<IChannelLinkCore> link;
    private TestCore<IChatEmotionCore> chat;
    private List<Class<?>> hostCores;
    private ActivityController<FragmentActivity> room;
    /**
     * Holds the same ChannelInfo that the link core returns as the current channel, so the test
     * can change its wait fields after the component is open.
     */
    private ChannelInfo channel;

    @After
    public void tearDown() {
        room.destroy();
        link.unregister();
        chat.unregister();
        TestCore.unregister(hostCores);
    }

    @Test
    public void theInputOpensOnTheHostsBroadcastAndSendsThroughTheChecksToTheChatCore() throws Exception {
        ChatEmotionComponent component = open();
        View input = component.getView().findViewById(R.id.ll_im_emotion_container);
        EditText box = component.getView().findViewById(R.id.input_box);
        View send = component.getView().findViewById(R.id.btn_send);

        RxBus.getDefault().post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true, false, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, input.getVisibility());
        box.setText("大家好");
        send.performClick();
        // A sent message reaches the chat core twice: inside the ChatMsgInfo given to sendMessage,
        // and as the plain text given to sendOwnMessage. After that, the box is cleared and the
        // input is hidden.
        assertEquals("大家好", ((IChatEmotionCore.ChatMsgInfo) chat.lastArgs("sendMessage")[0]).msgToSend);
        assertEquals("大家好", chat.lastArgs("sendOwnMessage")[0]);
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, input.getVisibility());

        // Each refusal below makes exactly one check fail and resets the one before it, with
        // getLastSendTime set back to 0 and the invalid-chat reason back to null. That way each
        // toast comes from a single check.
        chat.answer("getLastSendTime", System.currentTimeMillis());
        assertRefused("太快了", RuntimeEnvironment.getApplication().getString(R.string.str_chat_text_counter_limited_tip), box, send);
        chat.answer("getLastSendTime", 0L).answer("getErrorResultForInvalidChat", "你已被禁言");
        assertRefused("被禁言", "你已被禁言", box, send);
        chat.answer("getErrorResultForInvalidChat", null);
        link.answer("isChannelPOLICE", true);
        assertRefused("公安频道", RuntimeEnvironment.getApplication().getString(R.string.str_forbid_send_with_userInfo_channelPolice), box, send);

        // the host refuses a newcomer's chat (reason 8): the toast names the minutes left to wait
        channel.guestWaitingTime = 5;
        // enterChannelTime is in seconds and set to now, so the full 5 waiting minutes remain when
        // reason 8 arrives.
        channel.enterChannelTime = System.currentTimeMillis() / 1000;
        RxBus.getDefault().post(new IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs(new TextChatSvcResult(8, null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新进频道需等待5分钟才能发言", ShadowToast.getTextOfLatestToast());
    }

    private ChatEmotionComponent open() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 2;
        link = TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", channel)
                .answer("getChannelState", ChannelState.In_Channel)
                .answer("getCurrentChannelLoginUserPowerInfo", new ChannelLoginUserPowerInfo());
        // checkChatMsg echoes its first argument. With no invalid-chat reason and a last send time
        // of 0, every check passes until a test changes an answer.
        chat = TestCore.register(IChatEmotionCore.class).answerWith("checkChatMsg", a -> a[0])
                .answer("getErrorResultForInvalidChat", null).answer("getLastSendTime", 0L);
        hostCores = TestCore.hostCores();
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatEmotionComponent component = new ChatEmotionComponent$$Wrapper().creatInstance(new Bundle());
        // The fragment is committed at once and the main looper is idled, so its view exists when
        // open returns.
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        return component;
    }

    @Test
    public void theHostsHotWordsFillTheInlineRowThenThePanelAndATapSendsOne() throws Exception {
        ChatEmotionComponent component = open();
        RxBus.getDefault().post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true, false, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the input must ask the chat core for the quick-speech words.
        assertTrue(chat.calls.contains("getQuickSpeech"));
        component.getView().findViewById(R.id.btn_hot_words).performClick();
        assertEquals(View.VISIBLE, component.getView().findViewById(R.id.hot_words_frame).getVisibility());

        ChatFastSpeech speech = new ChatFastSpeech();
        for (int i = 0; i < 12; i++) {
            speech.words.add("第" + i + "个热门词");
        }
        RxBus.getDefault().post(new IChatEmotionClient_onGetSpeechList_EventArgs(Collections.singletonList(speech)));
        shadowOf(Looper.getMainLooper()).idle();
        int inline = ((ViewGroup) component.getView().findViewById(R.id.hot_words_summary)).getChildCount();
        // Of the 12 words, the inline row takes some but not all, and the panel must hold exactly
        // the remainder.
        assertTrue(inline > 0 && inline < 12);
        ViewGroup labels = ((ViewGroup) component.getView().findViewById(R.id.hot_words_frame)).findViewById(R.id.labelview_chat_hot_words);
        assertEquals(12 - inline, labels.getChildCount());
        labels.getChildAt(0).performClick();
        IChatEmotionCore.ChatMsgInfo sent = (IChatEmotionCore.ChatMsgInfo) chat.lastArgs("sendMessage")[0];
        // The panel starts where the row stops, so its first label is word number inline. For
        // example, with 4 inline the tap sends 第4个热门词. The sent message must also carry
        // mIsDefaultChat "1".
        assertEquals("第" + inline + "个热门词", sent.msgToSend);
        assertEquals("1", sent.mIsDefaultChat);
    }

    /**
     * Tries to send text and checks that it was refused: the sendMessage count must stay the same
     * and the latest toast must equal the expected one.
     */
    private void assertRefused(String text, String toast, EditText box, View send) {
        int sent = count("sendMessage");
        box.setText(text);
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, count("sendMessage"));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts the entries in chat.calls that are equal to method, so each repeated call is counted.
     */
    private int count(String method) {
        int n = 0;
        for (String call : chat.calls) {
            if (call.equals(method)) {
                n++;
            }
        }
        return n;
    }
}
