/*
 * Puts a BasicChatPluginComponent into a bare FragmentActivity, with proxy implementations
 * registered for the channel-link and plugin-property cores. It then posts a plane-priority
 * revenue message on the PluginBus and waits for the revenue marquee to show it. Last, it taps the
 * marquee's grandparent view and expects a dialog. Core registration comes before the fragment is
 * added, because commitNowAllowingStateLoss creates the component at once.
 */
package com.yy.mobile.ui.basicvideomodel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.publicchat.ui.RevenueMarqueeLayout;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class RevenueMarqueeTest {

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
                            // Any other method answers by its return type: false, 0L or 0 for
                            // boolean, long and int, because a dynamic proxy that returns null
                            // where a primitive is declared throws NullPointerException. Every
                            // other type gets null.
                            return t == boolean.class ? Boolean.FALSE : t == long.class ? 0L : t == int.class ? 0 : null;
                    }
                });
    }

    @Test
    public void aPlaneMessageScrollsOverTheChatAndItsTicketAsksToLeave() throws Exception {
        // Points BasicConfig at the Robolectric application before any core or view is set up.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CoreFactory.registerCore(IChannelLinkCore.class, inChannel());
        // The property core answers getCustomerConfig with that call's own second argument and
        // every other method with null.
        CoreFactory.registerCore(IPluginPropertyCore.class, (IPluginPropertyCore) Proxy.newProxyInstance(
                IPluginPropertyCore.class.getClassLoader(), new Class<?>[]{IPluginPropertyCore.class},
                (proxy, method, args) -> method.getName().equals("getCustomerConfig") ? args[1] : null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id for the fragment transaction to target, and generateViewId
        // supplies one.
        container.setId(android.view.View.generateViewId());
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(container.getId(), BasicChatPluginComponent.newInstance(PublicChatBaseModel.ModelType.LIVE, true, true, true), "tag_chat")
                .commitNowAllowingStateLoss();

        ChannelMessage plane = new ChannelMessage();
        plane.uid = 8;
        plane.nickname = "bob";
        plane.text = "送出飞机 yy://pd-[sid=123&subid=456]";
        // Only the nickname and the leading words of the text are asserted on below.
        PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(plane,
                PublicChatRevenueController.Priority.PLANE));
        RevenueMarqueeLayout marquee = activity.findViewById(R.id.public_chat_revenue);
        // Polls at most 100 rounds, each idling the main looper and sleeping 10 ms, about a second
        // in all, and stops as soon as the marquee has a child. If none appears, getChildAt(0)
        // gives null and the read below fails.
        for (int i = 0; i < 100 && marquee.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        TextView text = (TextView) marquee.getChildAt(0);
        // The marquee line's text is passed as the failure message, so a mismatch shows what was
        // rendered.
        assertTrue(String.valueOf(text.getText()), text.getText().toString().contains("bob"));
        assertTrue(String.valueOf(text.getText()), text.getText().toString().contains("送出飞机"));

        // the ticket item takes the tap: it asks before leaving for the ticket's channel
        ((View) activity.findViewById(R.id.public_chat_revenue).getParent().getParent()).performClick();
        // Idling lets any work the click posted to the main looper run before the latest dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
