package com.yy.mobile.ui.basefunction.followguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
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

/** A logged-in viewer who has not followed the anchor gets the follow guide in the chat panel. */
@RunWith(RobolectricTestRunner.class)
public class LoginFollowGuideManagerTest {

    private static final long ME = 100L;
    private static final long ANCHOR = 200L;
    private final List<String> calls = new ArrayList<>();

    /** A core that records its calls, answers the anchor uid for getCurrentTopMicId and defaults otherwise. */
    private <T> T core(Class<T> cls) {
        return cls.cast(Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (p, m, a) -> {
            calls.add(m.getName());
            if (m.getName().equals("getCurrentTopMicId")) return ANCHOR;
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == long.class) return 0L;
            if (r == int.class) return 0;
            return null;
        }));
    }

    @After
    public void tearDown() {
        LoginFollowGuideManager.instance().uninit();
        LoginUtil.logout();
    }

    @Test
    public void notFollowedAnchorShowsFollowGuide() {
        CoreFactory.registerCore(IChannelLinkCore.class, core(IChannelLinkCore.class));
        CoreFactory.registerCore(ISubscribeCore.class, core(ISubscribeCore.class));
        CoreFactory.registerCore(IHiidoStatisticCore.class, core(IHiidoStatisticCore.class));
        LoginUtil.login(ME, ThirdType.None);
        List<ShowFollowGuideEventArgs> shown = new ArrayList<>();
        Disposable d = PluginBus.INSTANCE.get().register(ShowFollowGuideEventArgs.class).subscribe(shown::add);

        LoginFollowGuideManager manager = LoginFollowGuideManager.instance();
        manager.setLiveScene(Scene.ENTERTAINMENT, null);
        manager.init();
        manager.showFollowGuide(1);
        assertTrue(calls.contains("queryBookAnchorBatchReq"));

        RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(
                ME, Collections.singletonMap(ANCHOR, false)));

        d.dispose();
        assertEquals(1, shown.size());
        assertEquals(1, shown.get(0).mType);
        assertTrue(shown.get(0).mIsShow);
    }
}
