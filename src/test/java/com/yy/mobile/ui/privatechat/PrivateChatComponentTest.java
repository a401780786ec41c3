/*
 * Checks the private chat component's list against a stubbed private chat core whose message list
 * is the test's own messages list. The component is first shown with no messages and must show its
 * empty view. The test then adds two messages between uid 5, the logged-in user, and uid 6, posts
 * the one-chat event, and checks the count and the safety warning on each row. The sensitive words
 * stub treats a text as sensitive when it contains the test's money word.
 */
package com.yy.mobile.ui.privatechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChannelOneChat_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.channel.ChannelOneChat0neMessage;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatComponentTest {
    /**
     * Builds a message from one uid to another, with nicknames made as u plus the uid, for example
     * u5.
     */
    private static ChannelOneChat0neMessage message(long from, long to, String text) {
        ChannelOneChat0neMessage m = new ChannelOneChat0neMessage();
        m.formUid = from;
        m.formNickname = "u" + from;
        m.toUid = to;
        m.toNickname = "u" + to;
        m.text = text;
        return m;
    }

    @Test
    public void theChannelsPrivateMessagesAreListedWithTheSafetyWarning() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Returned by reference from the stub, so messages added later are what the component
        // reads after the event.
        List<ChannelOneChat0neMessage> messages = new ArrayList<>();
        // isShowYYSafeNotice is always true; other boolean methods return false, int methods 0,
        // and the rest null.
        CoreFactory.registerCore(IPrivateChatCore.class, (IPrivateChatCore) Proxy.newProxyInstance(
                IPrivateChatCore.class.getClassLoader(), new Class<?>[]{IPrivateChatCore.class},
                (proxy, method, args) -> method.getName().equals("getChannelOneChat0neMessageList") ? messages
                        : method.getName().equals("isShowYYSafeNotice") ? Boolean.TRUE
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? 0 : null));
        // Each boolean method answers whether its first argument's string contains the money word;
        // all other methods return null.
        CoreFactory.registerCore(ISensitiveWordsCore.class, (ISensitiveWordsCore) Proxy.newProxyInstance(
                ISensitiveWordsCore.class.getClassLoader(), new Class<?>[]{ISensitiveWordsCore.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? String.valueOf(args[0]).contains("转账") : null));
        // Logged in as uid 5, so the second message comes from the other side.
        LoginUtil.login(5L, ThirdType.None);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivateChatComponent component = PrivateChatComponent.newInstance();
        component.show(activity.getSupportFragmentManager(), "private_chat");
        // Idles so the dialog fragment is created and its view exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = component.getView().findViewById(R.id.private_chat_list);
        View empty = component.getView().findViewById(R.id.private_chat_empty);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        messages.add(message(5, 6, "hi"));
        messages.add(message(6, 5, "hello 转账给我"));
        // The event carries null; the count going from 0 to 2 after it shows the list is reloaded
        // from the core.
        RxBus.getDefault().post(new IChannelLinkClient_onCurrentChannelOneChat_EventArgs(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());
        // a money word from the other side shows the safety warning under the latest message
        View row = list.getAdapter().getView(1, null, list);
        // Row 1 is the message from uid 6; row 0, uid 5's own message, shows no warning.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_safe_notice).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_safe_notice).getVisibility());
    }
}
