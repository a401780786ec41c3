/*
 * Checks that the slideaction/dianxin navigation route opens the send-heart page in a room, and
 * that the page queries heart info for the current top-mic user. An INavRestCore lambda collects
 * every route list handed to it. The test also registers the host cores and logs in uid 1001, and
 * ModuleRoom hosts the SendHeartGroup module. tearDown unregisters all of these so the shared
 * registries are empty for the next test.
 */
package com.yy.live.module.heart;

import com.yy.mobile.host.HostCores;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.yy.android.small.plugin.PluginManager;
import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.heart.IChannelHeartCore;
import com.yymobile.core.signin.ISignInCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendHeartModuleTest {
    /**
     * Starts empty, so tearDown's loop does nothing when the test fails before registerAll.
     */
    private List<Class<?>> hostCores = java.util.Collections.emptyList();
    private final ModuleRoom room = new ModuleRoom();

    @After
    public void tearDown() {
        room.close();
        for (Class<?> core : hostCores) {
            CoreFactory.registerCore(core, null);
        }
        CoreFactory.registerCore(INavRestCore.class, null);
        CoreApiManager.getInstance().putApi(LoginApi.class, null);
        LoginUtil.logout();
    }

    @Test
    public void theDianxinRouteOpensTheSendHeartPageWhichAsksForTheAnchorsHearts() throws Exception {
        List<IRestApiEx> routes = new ArrayList<>();
        // The method reference fills INavRestCore's single abstract method, and each route list it
        // receives is appended to routes.
        CoreFactory.registerCore(INavRestCore.class, (INavRestCore) routes::addAll);
        hostCores = HostCores.registerAll();
        // Routes reach the list only through the lambda, so the loop below depends on them having
        // been passed in by this point.
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        LoginUtil.login(1001L, ThirdType.None);
        CoreApiManager.getInstance().putApi(LoginApi.class, Proxy.newProxyInstance(LoginApi.class.getClassLoader(),
                new Class<?>[]{LoginApi.class}, (p, m, a) -> m.getName().equals("isLogined") ? true : null));
        List<ActionInfo> actions = new ArrayList<>();
        ModuleRoom.core(IBasicFunctionCore.class, null, Collections.singletonMap("setAction", a -> actions.add((ActionInfo) a[0])));
        // The top-mic id 2002 is the uid the heart query below is expected to carry.
        ModuleRoom.core(IChannelLinkCore.class, null, Collections.singletonMap("getCurrentTopMicId", a -> 2002L));
        List<String> hearts = new ArrayList<>();
        // This core records its calls as strings into hearts, so the check below can look for
        // sendInfoQueryReq with 2002.
        ModuleRoom.core(IChannelHeartCore.class, hearts);
        ModuleRoom.core(ISignInCore.class, null);
        room.start("com.yy.live.module.heart.SendHeartGroup");
        // The first action the module sets must be tagged sendModule.
        assertEquals("sendModule", actions.get(0).actionTag);

        for (IRestApiEx route : routes) {
            // Only the route with authority slideaction and path dianxin runs, with a parameter
            // holding the room's activity and the matching URI.
            if ("slideaction".equals(route.getAuthority()) && "dianxin".equals(route.getPath())) {
                route.setParam(new INavParam(room.activity, Uri.parse("yymobile://slideaction/dianxin")));
                route.run();
            }
        }
        // Runs pending main-thread work so the fragment is added before the lookup by tag.
        ModuleRoom.idle();

        SendHeartFragment page = (SendHeartFragment) room.component.getChildFragmentManager().findFragmentByTag("SendHeartFragment");
        assertTrue(page.isShowing());
        assertTrue(hearts.toString(), hearts.contains("sendInfoQueryReq[2002]"));
    }
}
