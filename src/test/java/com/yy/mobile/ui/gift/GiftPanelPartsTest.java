/*
 * Loads the gift panel into a live-room activity whose seven cores are answered by one proxy
 * handler, with a real GiftUICoreImpl and a WebViewFragmentApi proxy. The header must name the PK
 * team and the anchor, and the first-send and bag tips must show. A scene-packet open event must
 * load the core's banner url into a WEB_BANNER child fragment. An AR upgrade event on the plugin
 * bus must show its bubble, and a locked AR level must leave the amount at 1. tearDown destroys
 * the activity, unregisters every core and the api, and removes the three gift configs.
 */
package com.yy.mobile.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.multifightpk.IMultiFightPKCore;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.gift.core.GiftUICoreImpl;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/** The parts the gift panel joins: PK recipient header, scene-packet banner, tip bubbles, AR gift levels. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelPartsTest {
    private static final Class<?>[] CORES = {IChannelLinkCore.class, IGiftCore.class, IMultiFightPKCore.class,
            IUserCore.class, IProfileCore.class, IScenePacketCore.class, IPkCore.class};
    /**
     * Read by the core proxy each time getpacketBanner is called, so setting it later changes what
     * the panel gets.
     */
    private String packetBanner;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<FragmentActivity> liveRoom;

    /** The host's web-view fragment, keeping the url it loads. */
    public static class WebBanner extends BaseLinkFragment implements IWebViewFragmentInterface {
        String url;
        public WebView getWebView() { return null; }
        public void setUrl(String url) { this.url = url; }
        /**
         * The clearHistory flag is ignored; only the url is kept.
         */
        public void setUrl(String url, boolean clearHistory) { this.url = url; }
        public void loadJavaScript(String script) { }
        public void setEnablePullRefresh(boolean enable) { }
        public void setWebViewEventLister(IWebViewEventListener listener) { }
    }

    @After
    public void tearDown() {
        if (liveRoom != null) liveRoom.pause().stop().destroy();
        for (Class<?> c : CORES) CoreFactory.registerCore(c, null);
        CoreFactory.registerCore(IGiftUICore.class, null);
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.FreeGift, 30002);
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20009);
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.ArGift, 20009);
    }

    @Test
    public void panelShowsPkRecipientSceneBannerAndTips() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        UserInfo anchor = new UserInfo();
        anchor.userId = 88;
        anchor.nickName = "小明";
        for (Class<?> c : CORES) {
            // One handler for all seven cores: top mic 88, team name 红队 only for a Long 88, the
            // anchor for any uid, the current packetBanner, and zero or false for primitive
            // returns. The (Object) cast keeps the int 0 boxed as an Integer. Without it the
            // chained conditional would be promoted to long, giving int methods a Long and
            // unboxing the null fallback.
            CoreFactory.registerCore(c, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{c},
                    (p, m, a) -> m.getName().equals("getCurrentTopMicId") ? 88L
                            : m.getName().equals("findTeamNameByUid") ? (a[0].equals(88L) ? "红队" : null)
                            : m.getName().equals("getCacheUserInfoByUid") ? anchor
                            : m.getName().equals("getpacketBanner") ? packetBanner
                            : m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? (Object) 0
                            : m.getReturnType() == long.class ? 0L : null));
        }
        // Unlike the other cores, the panel's UI core is the real implementation, not a proxy.
        CoreFactory.registerCore(IGiftUICore.class, new GiftUICoreImpl());
        // Every call on this api, whatever the method, returns a new WebBanner holding its first
        // argument as url.
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebViewFragmentApi.class}, (p, m, a) -> {
                    WebBanner web = new WebBanner();
                    web.url = (String) a[0];
                    return web;
                }));
        GiftConfigParser.FreeGiftConfigItem firstSend = new GiftConfigParser.FreeGiftConfigItem();
        firstSend.type = 30002;
        firstSend.name = "首送";
        // A free gift with the first_send business; the test expects firstsend_tips to show with
        // it.
        firstSend.business = GiftConfigParser.FreeGiftConfigItem.Business.first_send;
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.FreeGift, firstSend);
        GiftConfigParser.PaidGiftConfigItem arGift = new GiftConfigParser.PaidGiftConfigItem();
        arGift.type = 20009;
        arGift.name = "AR城堡";
        arGift.price = 10;
        arGift.grade = 1;
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, arGift);
        // The same item is added as both a paid and an AR gift, and the first grid item then opens
        // the AR level list.
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.ArGift, arGift);

        // opened as GiftIconViewController opens it
        liveRoom = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = liveRoom.get();
        GiftComponent panel = (GiftComponent) ViewUtils.loadFragment(activity, android.R.id.content,
                activity.getSupportFragmentManager(), null, GiftComponent.class, "gift_componet");
        ShadowLooper.idleMainLooper();
        View root = panel.getView();

        // The header joins the team name from findTeamNameByUid with the anchor's nickname.
        assertEquals("送给红队: 小明", ((TextView) root.findViewById(R.id.send_tips)).getText().toString());
        assertTrue(root.findViewById(R.id.send_tips).isShown());
        assertTrue(root.findViewById(R.id.firstsend_tips).isShown());
        assertTrue(panel.mGiftBagTabTipController.mBubbleLayout.isShown());

        // Set before the event, since the panel asks the core for the url when it handles the
        // event.
        packetBanner = "http://127.0.0.1/scene_banner";
        RxBus.getDefault().post(new ScenePacketOpenNotifyEventArgs(2));
        ShadowLooper.idleMainLooper();
        WebBanner banner = (WebBanner) panel.getChildFragmentManager().findFragmentByTag("WEB_BANNER");
        assertEquals("http://127.0.0.1/scene_banner", banner.url);
        assertTrue(root.findViewById(R.id.gift_scene_banner_container).isShown());

        ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).post(new IArGiftClient_onArGiftUpgradeNotify_EventArgs());
        assertTrue(panel.mArGiftTipsController.mBubbleLayout.isShown());

        // an AR gift lists its levels; a locked level (x10) is not taken
        ((GridView) root.findViewById(R.id.gift_grid)).performItemClick(null, 0, 0);
        ListView amounts = (ListView) root.findViewById(R.id.gift_amount_list);
        assertEquals(ArGiftListAdapter.class, amounts.getAdapter().getClass());
        amounts.performItemClick(null, 2, 2);
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_gift_amount)).getText().toString());
    }
}
