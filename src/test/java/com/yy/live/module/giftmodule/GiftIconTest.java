package com.yy.live.module.giftmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.config.BasicConfig;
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
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.talentscout.ITalentScoutCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class GiftIconTest {
    private static final Class<?>[] CORES = {IChannelLinkCore.class, IGiftCore.class, IFlowerCore.class,
            IFirstRechargeCore.class, IScenePacketCore.class, IChannelRevenueCore.class, ITalentScoutCore.class};
    private boolean talentScout;

    @After
    public void tearDown() {
        for (Class<?> c : CORES) CoreFactory.registerCore(c, null);
        CoreFactory.registerCore(IGiftUICore.class, null);
        ChannelInfoSupportUtil.setSupportBusinessId(false);
    }

    /** Joins a gift module to a mic-queue room and taps the gift icon it puts up; gives the panel opened. */
    private Fragment tapGiftIcon() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo room = new ChannelInfo();
        room.channelMode = ChannelInfo.ChannelMode.MicQueue_Mode;
        ChannelInfoSupportUtil.setSupportBusinessId(true);
        for (Class<?> c : CORES) {
            CoreFactory.registerCore(c, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{c},
                    (p, m, a) -> m.getName().equals("getCurrentChannelInfo") ? room
                            : m.getName().equals("isTalentScoutMode") ? talentScout
                            : m.getReturnType() == boolean.class ? false : m.getReturnType() == long.class ? 0L : null));
        }
        CoreFactory.registerCore(IGiftUICore.class, new GiftUICoreImpl());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PKGiftFlyInTest.Box component = new PKGiftFlyInTest.Box();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox((ViewGroup) component.getView());
        GiftModule module = new GiftModule(); // as LiveComponent's module factory creates it
        module.init(context, "");
        ShadowLooper.idleMainLooper();

        View icon = context.getView(0).findViewById(R.id.icon_gift);
        assertEquals(View.VISIBLE, ((View) icon.getParent()).getVisibility());
        assertTrue(CoreFactory.getCore(IGiftUICore.class).isGiftIconVisible());
        icon.performClick();
        ShadowLooper.idleMainLooper();
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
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
}
