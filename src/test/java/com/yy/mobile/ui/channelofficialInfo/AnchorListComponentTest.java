/*
 * Adds an AnchorListComponent to a bare FragmentActivity with three proxy cores registered. It
 * checks the anchor-list request the component makes, then posts an anchor-list response on RxBus
 * and reads the ListView's adapter. The channel core reports channel 100/101 and top mic id 2, and
 * the official-info core records each call into requests. tearDown clears all three registrations.
 */
package com.yy.mobile.ui.channelofficialInfo;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.subscribe.ISubscribeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnchorListComponentTest {
    /**
     * Holds each official-info call as its method name followed by Arrays.toString of its
     * arguments.
     */
    private final List<String> requests = new ArrayList<>();

    /**
     * Wraps answer in a proxy of cls and turns a null answer into false or 0L where the method
     * returns boolean or long, since a proxy cannot hand back null for a primitive. It then
     * registers the proxy with CoreFactory and returns it typed. Other primitive return types
     * still get whatever answer returns.
     */
    private static <T> T core(Class<T> cls, InvocationHandler answer) {
        Object core = Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (p, m, a) -> {
            Object r = answer.invoke(p, m, a);
            if (r == null && m.getReturnType() == boolean.class) return false;
            if (r == null && m.getReturnType() == long.class) return 0L;
            return r;
        });
        CoreFactory.registerCore(cls, core);
        return cls.cast(core);
    }

    private static AnchorInfo anchor(long uid, String name) {
        AnchorInfo info = new AnchorInfo();
        info.uid = uid;
        info.name = name;
        return info;
    }

    @After
    public void tearDown() {
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IChannelOfficialInfoCore.class, null);
        CoreFactory.registerCore(ISubscribeCore.class, null);
    }

    @Test
    public void listsTheAnchorsWithTheOneOnMicFirst() {
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 100L;
        channel.subSid = 101L;
        core(IChannelLinkCore.class, (p, m, a) -> m.getName().equals("getCurrentChannelInfo") ? channel
                : m.getName().equals("getCurrentTopMicId") ? 2L : null);
        core(IChannelOfficialInfoCore.class, (p, m, a) -> {
            requests.add(m.getName() + Arrays.toString(a));
            return null;
        });
        core(ISubscribeCore.class, (p, m, a) -> null);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        int containerId = View.generateViewId();
        container.setId(containerId);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, new AnchorListComponent()).commitNowAllowingStateLoss();
        // Adding the fragment alone must send exactly one request, carrying the current channel's
        // topSid and subSid.
        assertEquals(Arrays.asList("reqAnchorList[100, 101]"), requests);

        // The response lists uid 1 before uid 2, so the order checked below comes from the
        // component, not the response.
        RxBus.getDefault().post(new IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs(
                new ArrayList<>(Arrays.asList(anchor(1L, "早场主播"), anchor(2L, "正在直播的主播")))));

        ListView list = activity.findViewById(R.id.anchor_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // uid 2 matches the top mic id, so it is placed first with its live marker showing. uid 1
        // moves to second place with the follow button showing.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("正在直播的主播", ((TextView) first.findViewById(R.id.tv_anchor_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.anchor_live_img).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("早场主播", ((TextView) second.findViewById(R.id.tv_anchor_name)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.anchor_focus).getVisibility());
    }
}
