/*
 * Hosts the big-gift effect module in a minimal component and checks the combo button that follows
 * the logged-in user's own big gift. IGiftCore and BaseFragmentApi are replaced by proxies that
 * log each method name into calls, so clicks can be counted as sendLastGift or showLoginDialog
 * without sending or showing anything. The real ComboUICoreImpl drives the countdown. After one
 * broadcast from uid 7 marked as a big gift, the SmallComboView must appear in the box's
 * RelativeLayout. It sends again when logged in and asks for login when not. It must still be
 * attached at 2.5 seconds and gone by 3.2.
 */
package com.yy.mobile.ui.streamlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.combo.ComboUICoreImpl;
import com.yymobile.core.combo.IComboUICore;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.gift.IGiftCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftComboControllerTest {
    /**
     * Method names from both recording proxies in call order; the list is shared, so counts must
     * filter by name.
     */
    private final List<String> calls = new ArrayList<>();
    private BigGiftEffectModule module;

    /** The live component as far as the big-gift module needs it: a box whose first layer is a RelativeLayout. */
    public static class Box extends Component {
        /**
         * Returns a FrameLayout whose child 0 is a RelativeLayout; the test later looks for the
         * combo view among that child's children.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(getContext());
            root.addView(new RelativeLayout(getContext()));
            return root;
        }
    }

    @After
    public void tearDown() {
        module.onDispose();
        // Restores phoneType after the test set it to 2.
        BasicConfig.getInstance().phoneType = 0;
        CoreFactory.registerCore(IGiftCore.class, null);
        CoreFactory.registerCore(IComboUICore.class, null);
        CoreApiManager.getInstance().putApi(BaseFragmentApi.class, null);
        LoginUtil.logout();
    }

    /**
     * Builds a proxy for the interface that appends each called method's name to calls and returns
     * null; a method with a primitive return would throw on that null.
     */
    private <T> T record(Class<T> cls) {
        return cls.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{cls}, (p, m, a) -> {
            calls.add(m.getName());
            return null;
        }));
    }

    @Test
    public void ownBigGiftOpensAThreeSecondComboButtonThatSendsTheLastGiftAgainOrAsksToLogIn() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BasicConfig.getInstance().phoneType = 2;
        // The real combo core is used so the countdown is genuine, while gift sending and login
        // prompts stay recorded.
        CoreFactory.registerCore(IComboUICore.class, new ComboUICoreImpl());
        CoreFactory.registerCore(IGiftCore.class, record(IGiftCore.class));
        CoreApiManager.getInstance().putApi(BaseFragmentApi.class, record(BaseFragmentApi.class));
        // Logging in as uid 7 matches gift.fromId below, which makes the broadcast the user's own
        // gift.
        LoginUtil.login(7L, null);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Box component = new Box();
        // Attaching synchronously creates the component's view, which the context needs as its
        // module view box before init.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox((ViewGroup) component.getView());
        module = new BigGiftEffectModule(); // as LiveComponent's module factory creates it
        module.init(context, "");

        GiftProtocol.PPaidGiftBroadcastSingle gift = new GiftProtocol.PPaidGiftBroadcastSingle();
        gift.type = 30002;
        gift.num = 1;
        gift.fromId = 7L;
        gift.fromName = "我";
        // The isbiggift flag set to 1 in detailInfo is what marks this broadcast as a big gift.
        gift.detailInfo.put("isbiggift", "1");
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(gift));
        // Idling the main looper lets the module handle the broadcast and add the combo view.
        shadowOf(Looper.getMainLooper()).idle();

        RelativeLayout box = (RelativeLayout) ((ViewGroup) component.getView()).getChildAt(0);
        SmallComboView combo = null;
        // Keeps the last SmallComboView among the box's children; combo stays null if none was
        // added.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof SmallComboView) combo = (SmallComboView) box.getChildAt(i);
        }
        assertEquals(View.VISIBLE, combo.getVisibility());

        combo.comboBtn.performClick();
        assertEquals(1, calls.stream().filter(c -> c.equals("sendLastGift")).count());
        // After logout, the same click must not send again but ask for login: sendLastGift stays
        // at 1 and showLoginDialog reaches 1.
        LoginUtil.logout();
        combo.comboBtn.performClick();
        assertEquals(1, calls.stream().filter(c -> c.equals("sendLastGift")).count());
        assertEquals(1, calls.stream().filter(c -> c.equals("showLoginDialog")).count());

        // counts down from 30 tenths of a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // At 2500 ms of the 3000 ms countdown the view is still attached; 700 ms more, 3200 ms in
        // total, passes the end and it must be removed.
        assertEquals(box, combo.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(combo.getParent());
    }
}
