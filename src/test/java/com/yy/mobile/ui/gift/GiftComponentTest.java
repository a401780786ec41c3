/*
 * Robolectric test that drives the gift panel from grid click to send. It registers proxy cores: a
 * channel core whose top-mic uid is 88, a gift core that records sendGift arguments, and panel
 * cores that answer with empty values. It then logs in, adds paid gift 20001 and loads
 * GiftComponent into an activity. tearDown unregisters each core, removes the gift and logs out,
 * because these singletons would otherwise carry over into other tests.
 */
package com.yy.mobile.ui.gift;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.host.HostCores;
import com.yy.mobile.liveapi.multifightpk.IMultiFightPKCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.scenepacket.IScenePacketCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftComponentTest {
    /** Host cores the panel's header, banner and tips ask (the host has them; here they know nothing). */
    private static final Class<?>[] PANEL_CORES = {IScenePacketCore.class, IMultiFightPKCore.class, IGiftUICore.class};

    @After
    public void tearDown() {
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IGiftCore.class, null);
        for (Class<?> c : PANEL_CORES) CoreFactory.registerCore(c, null);
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
        LoginUtil.logout();
    }

    @Test
    public void choosingAGiftAndAnAmountAndPressingSendCallsTheGiftCore() {
        // BasicConfig needs an application context before the panel and configs are used.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        List<String> sent = new ArrayList<>();
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getName().equals("getCurrentTopMicId") ? 88L
                        : m.getReturnType() == boolean.class ? false : null));
        CoreFactory.registerCore(IGiftCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGiftCore.class}, (p, m, a) -> {
                    // Records the arguments as a string such as "[20001, 88, 10, 0]".
                    if (m.getName().equals("sendGift")) sent.add(Arrays.toString(a));
                    return null;
                }));
        for (Class<?> c : PANEL_CORES) {
            CoreFactory.registerCore(c, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{c},
                    (p, m, a) -> m.getReturnType() == Rect.class ? new Rect() : HostCores.nothing(m.getReturnType())));
        }
        // Logging in lets sendGift get past its login check instead of showing the dialog.
        LoginUtil.login(7L, null);
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.name = "玫瑰";
        rose.price = 1;
        rose.grade = 1;
        // The test expects this gift to be at grid position 0.
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rose);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        GiftComponent panel = (GiftComponent) ViewUtils.loadFragment(activity, container.getId(),
                activity.getSupportFragmentManager(), null, GiftComponent.class, "gift_componet");
        // Runs the posted bag-tab runnable, so the tip is anchored before the assertion below.
        ShadowLooper.idleMainLooper();

        View root = panel.getView();
        View bagTab = root.findViewById(R.id.tv_gift_package_tab);
        View bagTip = panel.mGiftBagTabTipController.mBubbleLayout;
        // A 1 px tolerance covers integer halving of the two widths.
        assertEquals("the bag tab's tip points at the bag tab", bagTab.getLeft() + bagTab.getWidth() / 2,
                bagTip.getLeft() + bagTip.getWidth() / 2, 1);
        ((GridView) root.findViewById(R.id.gift_grid)).performItemClick(null, 0, 0);
        root.findViewById(R.id.tv_gift_amount).performClick();
        ListView amounts = (ListView) root.findViewById(R.id.gift_amount_list);
        int ten = 0;
        while (((GiftAmountListAdapter) amounts.getAdapter()).getAmount(ten) != 10) ten++;
        // Choosing the row applies 10 as the amount and closes the list, so the send sees 10.
        amounts.performItemClick(null, ten, ten);
        root.findViewById(R.id.btn_send_gift).performClick();

        assertEquals(Arrays.asList("[20001, 88, 10, 0]"), sent);
    }
}
