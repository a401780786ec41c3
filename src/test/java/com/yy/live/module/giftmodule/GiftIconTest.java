/*
 * Checks that the gift module, joined to a mic-queue room, puts up a gift icon whose tap opens a
 * gift panel, and that the panel type follows talent-scout mode. tapGiftIcon builds the room. It
 * registers proxy cores that answer the channel info, the talentScout flag and an empty gift
 * container, hosts the Box component in a real activity, and inits the module on its view box. It
 * then returns the fragment in the content container after the click. tearDown undoes every core
 * registration, the business-id switch and the free-gift config, all of which are set through
 * static calls and shared instances.
 */
package com.yy.live.module.giftmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.multifightpk.IMultiFightPKCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.firstrecharge.core.IFirstRechargeCore;
import com.yy.mobile.ui.gift.GiftComponent;
import com.yy.mobile.ui.gift.TalentScoutGiftComponent;
import com.yy.mobile.ui.gift.core.GiftUICoreImpl;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelInfoSupportUtil;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.flower.IFlowerCore;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.talentscout.ITalentScoutCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftIconTest {
    /**
     * Listing every core the module reaches lets one loop register them and another unregister
     * them.
     */
    private static final Class<?>[] CORES = {IChannelLinkCore.class, IGiftCore.class, IFlowerCore.class,
            IFirstRechargeCore.class, IScenePacketCore.class, IChannelRevenueCore.class, ITalentScoutCore.class,
            IMultiFightPKCore.class};
    /**
     * The proxy reads this on each isTalentScoutMode call, so setting it before tapGiftIcon
     * switches the panel type.
     */
    private boolean talentScout;
    private ActivityController<FragmentActivity> liveRoom;

    @After
    public void tearDown() {
        // The activity exists only once tapGiftIcon has run; a test failing earlier leaves it
        // null.
        if (liveRoom != null) liveRoom.pause().stop().destroy();
        for (Class<?> c : CORES) CoreFactory.registerCore(c, null);
        CoreFactory.registerCore(IGiftUICore.class, null);
        ChannelInfoSupportUtil.setSupportBusinessId(false);
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.FreeGift, 30001);
    }

    /** Joins a gift module to a mic-queue room and taps the gift icon it puts up; gives the panel opened. */
    private Fragment tapGiftIcon() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo room = new ChannelInfo();
        room.channelMode = ChannelInfo.ChannelMode.MicQueue_Mode;
        ChannelInfoSupportUtil.setSupportBusinessId(true);
        for (Class<?> c : CORES) {
            // The proxy answers by method name first, then by return type: false for boolean, 0
            // for int, 0L for long and null otherwise. A proxy returning null for a primitive
            // return type would throw when unboxed.
            CoreFactory.registerCore(c, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{c},
                    (p, m, a) -> m.getName().equals("getCurrentChannelInfo") ? room
                            : m.getName().equals("isTalentScoutMode") ? talentScout
                            : m.getName().equals("getGiftContainer") ? new GiftContainer()
                            : m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? (Object) 0
                            : m.getReturnType() == long.class ? 0L : null));
        }
        // The real gift UI core is registered, so isGiftIconVisible reflects what the module sets.
        CoreFactory.registerCore(IGiftUICore.class, new GiftUICoreImpl());
        liveRoom = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = liveRoom.get();
        PKGiftFlyInTest.Box component = new PKGiftFlyInTest.Box();
        // Committing now makes the component's view exist at once, which the view box below needs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox((ViewGroup) component.getView());
        GiftModule module = new GiftModule(); // as LiveComponent's module factory creates it
        module.init(context, "");
        // Runs posted main-thread work so the icon is in place before the checks.
        ShadowLooper.idleMainLooper();

        View icon = context.getView(0).findViewById(R.id.icon_gift);
        assertEquals(View.VISIBLE, ((View) icon.getParent()).getVisibility());
        assertTrue(CoreFactory.getCore(IGiftUICore.class).isGiftIconVisible());
        icon.performClick();
        ShadowLooper.idleMainLooper();
        // findFragmentById returns the most recently added fragment in that container, which is
        // the panel the click opened.
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Disposing before returning lets the next assertion show that the module removes its icon
        // from layer 0.
        module.onDispose();
        assertEquals(null, context.getView(0).findViewById(R.id.icon_gift));
        return panel;
    }

    @Test
    public void tappingTheGiftIconOpensTheGiftPanel() {
        Fragment panel = tapGiftIcon();
        assertEquals(GiftComponent.class, panel.getClass());
        assertTrue(panel.isVisible());
    }

    @Test
    public void inTalentScoutModeTheIconOpensTheTalentScoutPanelWhoseBagTabShowsTheFreeGifts() {
        // Must be set before tapGiftIcon, whose proxy reads it during module init and the click.
        talentScout = true;
        GiftConfigParser.FreeGiftConfigItem flower = new GiftConfigParser.FreeGiftConfigItem();
        flower.type = 30001;
        flower.name = "小花";
        flower.num = 3;
        // The free-gift config is shared state; tearDown removes type 30001 again.
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.FreeGift, flower);

        Fragment panel = tapGiftIcon();
        assertEquals(TalentScoutGiftComponent.class, panel.getClass());
        panel.getView().findViewById(R.id.tv_gift_package_tab).performClick();
        ShadowLooper.idleMainLooper();

        View bag = panel.getChildFragmentManager().findFragmentByTag("gift_package").getView();
        assertEquals(View.GONE, bag.findViewById(R.id.package_empty_view).getVisibility());
        // The expected texts are the gift's name, then its count as x plus num (num 3 gives x3),
        // in view-tree order.
        assertEquals(Arrays.asList("小花", "x3"), texts(bag.findViewById(R.id.package_scroll_layout), new ArrayList<>()));
    }

    /**
     * Collects the text of every TextView under view, depth first with parents before children;
     * for a view that is not a ViewGroup, the loop ends at once.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
