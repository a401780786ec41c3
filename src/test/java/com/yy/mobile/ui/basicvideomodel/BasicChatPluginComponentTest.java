package com.yy.mobile.ui.basicvideomodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasicChatPluginComponentTest {

    /** The channel core as far as the chat uses it: we are in channel 1/2. */
    private static IChannelLinkCore inChannel() {
        ChannelInfo info = new ChannelInfo();
        info.topSid = 1;
        info.subSid = 2;
        return (IChannelLinkCore) Proxy.newProxyInstance(IChannelLinkCore.class.getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getChannelState": return ChannelState.In_Channel;
                        case "getCurrentChannelInfo": return info;
                        default:
                            Class<?> t = method.getReturnType();
                            return t == boolean.class ? Boolean.FALSE : t == long.class ? 0L : t == int.class ? 0 : null;
                    }
                });
    }

    private static List<String> shownLines(ListView list, int atLeast) throws InterruptedException {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter adapter = list.getAdapter();
            lines.clear();
            for (int p = 0; p < adapter.getCount(); p++) {
                lines.add(String.valueOf(((ChannelMessage) adapter.getItem(p)).spannable));
            }
            if (lines.size() >= atLeast) {
                break;
            }
            Thread.sleep(10);
        }
        return lines;
    }

    @Test
    public void channelMessagesShowUnderTheRuleNotice() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CoreFactory.registerCore(IChannelLinkCore.class, inChannel());
        CoreFactory.registerCore(IPluginPropertyCore.class, (IPluginPropertyCore) Proxy.newProxyInstance(
                IPluginPropertyCore.class.getClassLoader(), new Class<?>[]{IPluginPropertyCore.class},
                (proxy, method, args) -> method.getName().equals("getCustomerConfig") ? args[1] : null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.view.View.generateViewId());
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(container.getId(), BasicChatPluginComponent.newInstance(PublicChatBaseModel.ModelType.LIVE, true, true, true), "tag_chat")
                .commitNowAllowingStateLoss();
        ListView list = activity.findViewById(R.id.basic_chat_list);

        List<String> lines = shownLines(list, 1);
        assertTrue(lines.get(0), lines.get(0).startsWith("平台正对直播内容进行24小时巡查"));

        ChannelMessage message = new ChannelMessage();
        message.uid = 5;
        message.nickname = " amy ";
        message.text = "hi";
        RxBus.getDefault().post(new AppendChannelMessageEvent(message));
        lines = shownLines(list, 2);
        assertEquals(2, lines.size());
        assertEquals("amy:hi", lines.get(1));
    }
}
