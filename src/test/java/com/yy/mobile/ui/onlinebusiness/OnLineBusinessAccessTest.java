/*
 * Runs live-room shopping end to end in a HostLiveRoom. The business core fake records each call
 * as a string into a list. The channel core is wrapped in a proxy that answers getCurrentTopMicId
 * with 9 and forwards every other call to the host's own core. Business events posted on PluginBus
 * then move the room from the permission request, through the goods inquiry, to the shop button.
 * Clicking that button must load the goods page into a WebView. tearDown closes the room, clears
 * the business core, resets the plugin config and logs out.
 */
package com.yy.mobile.ui.onlinebusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveBusinessPermission_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.business.BusinessGoodsInfo;
import com.yymobile.core.business.IBusinessCore;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Live-room shopping in the room the example host opens (its gift module puts up the shop access). */
@RunWith(RobolectricTestRunner.class)
public class OnLineBusinessAccessTest {
    private HostLiveRoom host;

    @After
    public void tearDown() {
        host.close();
        CoreFactory.registerCore(IBusinessCore.class, null);
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
        LoginUtil.logout();
    }

    @Test
    public void anAnchorWithGoodsGetsTheShopButtonWhichOpensTheGoodsPanel() throws Exception {
        List<String> business = new ArrayList<>();
        // The fake appends each call to this list as the method name followed by its arguments in
        // brackets.
        LiveRoomFixture.registerCore(IBusinessCore.class, business);
        LoginUtil.login(7L, ThirdType.None);
        // Plugin config for the host's template is set before the room is created, and tearDown
        // resets it to null.
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        host = new HostLiveRoom();
        // The host's channel core is read after the host is created and before the wrapper is
        // registered, so the proxy can delegate to it.
        IChannelLinkCore channel = CoreFactory.getCore(IChannelLinkCore.class);
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getName().equals("getCurrentTopMicId") ? 9L : m.invoke(channel, a)));
        Activity room = host.open(1001L, 2002L);
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later

        // The first recorded business call must be the permission request for anchor 9, followed
        // by true.
        assertTrue(business.toString(), business.get(0).startsWith("requestAnchorBusinessPermission[9, true"));
        // A permission answer of 1 leads to a goods inquiry for anchor 9 in channel 1001/2002, but
        // the shop button does not exist yet.
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveBusinessPermission_EventArgs(1));
        assertTrue(business.toString(), business.contains("inquireGoodsLiveRoom[9, 1001, 2002, 2]"));
        assertEquals(null, room.findViewById(R.id.ol_business_btn));

        BusinessGoodsInfo goods = new BusinessGoodsInfo();
        goods.itemId = "g1";
        goods.status = 1;
        goods.num = 3;
        // One goods item arrives for g1, and after idling the shop button must be shown.
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs(
                Collections.singletonList(goods), 1, "g1", 0, 1L));
        HostLiveRoom.idle();
        View shop = room.findViewById(R.id.ol_business_btn);
        assertTrue(shop.isShown());

        shop.performClick();
        // The goods page loads in a WebView found anywhere under the decor view. Its URL must
        // carry both channel ids, anchor 9 and the logged-in uid 7.
        String url = shadowOf(find(room.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.contains("/olbusiness/portrait.html?topchid=1001&subchid=2002&anchorUid=9&myUid=7"));
    }

    /**
     * Depth-first search returning the first WebView found in child order, or null if the tree has
     * none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
