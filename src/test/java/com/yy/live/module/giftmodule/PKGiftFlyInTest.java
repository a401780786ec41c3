/*
 * Checks that a team-PK free-gift notice posted on the plugin bus makes the gift module show an
 * image that flies to the bottom of the screen and hides again. The core proxies answer
 * getWebViewCenterLeftPosition with (300, 400), and the real gift UI core reports the gift icon as
 * visible. Box gives the module a view box whose first layer is a RelativeLayout, and GiftIconTest
 * reuses it.
 */
package com.yy.live.module.giftmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftClient_onTeamPkFreeGiftNotice_EventArgs;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.firstrecharge.core.IFirstRechargeCore;
import com.yy.mobile.ui.gift.core.GiftUICoreImpl;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.flower.IFlowerCore;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.gift.TeamPkFreeGiftNotice;
import com.yymobile.core.scenepacket.IScenePacketCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PKGiftFlyInTest {
    private static final Class<?>[] CORES = {IChannelLinkCore.class, IGiftCore.class, IFlowerCore.class,
            IFirstRechargeCore.class, IScenePacketCore.class, IChannelRevenueCore.class};

    /** The live component as far as the gift module needs it: a box whose first layer is a RelativeLayout. */
    public static class Box extends Component {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The RelativeLayout becomes layer 0 of the module view box, where the test later
            // finds the module's image.
            FrameLayout root = new FrameLayout(getContext());
            root.addView(new RelativeLayout(getContext()));
            return root;
        }
    }

    @After
    public void tearDown() {
        // Clears every core registered in the test so none carry over through CoreFactory into
        // other tests.
        for (Class<?> c : CORES) CoreFactory.registerCore(c, null);
        CoreFactory.registerCore(IGiftUICore.class, null);
    }

    @Test
    public void aPkFreeGiftFliesFromTheActivityToTheGiftIconAndGoes() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        for (Class<?> c : CORES) {
            // Methods other than the position query get false, 0L or null by return type, so
            // primitive returns never get null.
            CoreFactory.registerCore(c, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{c},
                    (p, m, a) -> m.getName().equals("getWebViewCenterLeftPosition") ? new Point(300, 400)
                            : m.getReturnType() == boolean.class ? false : m.getReturnType() == long.class ? 0L : null));
        }
        GiftUICoreImpl giftUi = new GiftUICoreImpl();
        // Marked visible before the module starts, matching a room where the gift icon is up.
        giftUi.setGiftIconVisible(true);
        CoreFactory.registerCore(IGiftUICore.class, giftUi);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Box component = new Box();
        // Committing now creates the Box view, which is cast and used as the module view box two
        // lines on.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox((ViewGroup) component.getView());
        GiftModule module = new GiftModule(); // as LiveComponent's module factory creates it
        module.init(context, "");
        ViewGroup layer = context.getView(0);
        View icon = null;
        // Keeps the last RecycleImageView child of layer 0; if none was added, icon stays null and
        // the next line throws.
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof RecycleImageView) icon = layer.getChildAt(i);
        }
        // The image stays hidden until a notice arrives.
        assertEquals(View.GONE, icon.getVisibility());

        TeamPkFreeGiftNotice notice = new TeamPkFreeGiftNotice();
        notice.actName = "pk";
        // The post is handled at once: the next line sees VISIBLE without idling the looper.
        PluginBus.INSTANCE.get().post(new IGiftClient_onTeamPkFreeGiftNotice_EventArgs(notice));
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Advances the main looper's clock 4 seconds so the fly-in runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));

        assertEquals(View.GONE, icon.getVisibility());
        // it dropped to the bottom, where the gift icon is
        assertEquals((float) ResolutionUtils.getScreenHeight(activity), icon.getTranslationY(), 1f);
        // Disposes the module before tearDown clears the cores it was using.
        module.onDispose();
    }
}
