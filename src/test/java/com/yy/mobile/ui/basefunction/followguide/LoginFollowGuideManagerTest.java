/*
 * Opens a host room in the entertainment scene with viewer ME logged in, and makes ANCHOR the
 * top-mic user. LoginFollowGuideManager.showFollowGuide(1) must query the subscribe core. When the
 * batch result then says ME has not followed ANCHOR, exactly one ShowFollowGuideEventArgs must go
 * out on PluginBus, with type 1 and its show flag set. tearDown undoes each piece of global state
 * in turn: room, manager, fake core, login and plugin config.
 */
package com.yy.mobile.ui.basefunction.followguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.pluginsconfig.PluginConfigManager;
import com.yymobile.core.subscribe.ISubscribeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** In the live room's entertainment scene a logged-in viewer who has not followed the anchor gets the follow guide. */
@RunWith(RobolectricTestRunner.class)
public class LoginFollowGuideManagerTest {

    private static final long ME = 100L;
    private static final long ANCHOR = 200L;
    private HostLiveRoom host;
    private TestCore<ISubscribeCore> subscribe;

    @After
    public void tearDown() {
        host.close();
        LoginFollowGuideManager.instance().uninit();
        subscribe.unregister();
        LoginUtil.logout();
        // Clears the template's plugin entry so later tests do not open in the entertainment
        // scene.
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
    }

    @Test
    public void notFollowedAnchorShowsFollowGuide() throws Exception {
        // Logs in before the room opens, so the manager sees a logged-in viewer.
        LoginUtil.login(ME, ThirdType.None);
        subscribe = TestCore.register(ISubscribeCore.class);
        host = new HostLiveRoom();
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        host.open(1001L, 1001L);
        // the anchor is on the top mic of the channel the host joined
        IChannelLinkCore channel = CoreFactory.getCore(IChannelLinkCore.class);
        // The real core is captured before the proxy replaces it. Otherwise the proxy would
        // forward to itself. Only getCurrentTopMicId is answered with ANCHOR; every other call
        // goes on to the original core by reflection.
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getName().equals("getCurrentTopMicId") ? ANCHOR : m.invoke(channel, a)));
        List<ShowFollowGuideEventArgs> shown = new ArrayList<>();
        // Subscribes before showFollowGuide runs, so no event is missed.
        Disposable d = PluginBus.INSTANCE.get().register(ShowFollowGuideEventArgs.class).subscribe(shown::add);

        LoginFollowGuideManager.instance().showFollowGuide(1);
        assertTrue(subscribe.calls.contains("queryBookAnchorBatchReq"));
        // The batch result says ME follows ANCHOR: false. That is the case that must produce the
        // guide.
        RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(
                ME, Collections.singletonMap(ANCHOR, false)));

        // The assertions follow right after the post, so the test expects the guide event to
        // arrive synchronously.
        d.dispose();
        assertEquals(1, shown.size());
        // The type echoes the argument 1 given to showFollowGuide.
        assertEquals(1, shown.get(0).mType);
        assertTrue(shown.get(0).mIsShow);
    }
}
