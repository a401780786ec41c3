/*
 * Checks that starting the gift module group through the module manager makes the module request
 * flower info, first-recharge info and the wall-thump gift from its cores. Each core is a proxy
 * that records every method name it receives into calls, so the assertions read off which requests
 * were made.
 */
package com.yy.live.module.giftmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.firstrecharge.core.IFirstRechargeCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.flower.IFlowerCore;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.scenepacket.IScenePacketCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftModuleTest {
    private final List<String> calls = new ArrayList<>();

    private <T> void core(Class<T> cls) {
        // Besides recording the call, the proxy reports the channel state as In_Channel. It
        // returns false, 0L or null by return type, so primitive returns never get null.
        CoreFactory.registerCore(cls, Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (p, m, a) -> {
            calls.add(m.getName());
            if (m.getName().equals("getChannelState")) return ChannelState.In_Channel;
            return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == long.class ? 0L : null;
        }));
    }

    @After
    public void tearDown() {
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IFlowerCore.class, null);
        CoreFactory.registerCore(IFirstRechargeCore.class, null);
        CoreFactory.registerCore(IGiftCore.class, null);
        CoreFactory.registerCore(IScenePacketCore.class, null);
    }

    @Test
    public void joiningTheRoomAsksForFlowersFirstRechargeAndTheWallThumpGift() throws Exception {
        core(IChannelLinkCore.class);
        core(IFlowerCore.class);
        core(IFirstRechargeCore.class);
        core(IGiftCore.class);
        core(IScenePacketCore.class);
        FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
        box.addView(new FrameLayout(RuntimeEnvironment.getApplication()));
        ELModuleContext context = new ELModuleContext();
        context.setComponent(new Component());
        context.setModuleViewBox(box);
        // The key is the one GiftGroup$$ELModulesFactory accepts, and for it that factory lists a
        // single GiftModule.
        ModuleManagerOperator manager = ELModulesManager.newInstance("com.yy.live.module.giftmodule.GiftGroup");
        manager.initManager(context, 0);
        manager.onCreateView();
        // Polls up to 200 times, 10 ms apart (about 2 s), and runs queued main-looper work each
        // round. It stops once queryFirstConsumeInfo is seen, since that request may come after
        // onCreateView returns.
        for (int i = 0; i < 200 && !calls.contains("queryFirstConsumeInfo"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The recorded call list is the failure message, so a failure shows what was called
        // instead.
        assertTrue(calls.toString(), calls.contains("requestFlowerInfo"));
        assertTrue(calls.toString(), calls.contains("queryFirstConsumeInfo"));
        assertTrue(calls.toString(), calls.contains("requestWallThumpGift"));
        manager.onDispose();
    }
}
