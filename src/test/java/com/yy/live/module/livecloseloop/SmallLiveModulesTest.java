/*
 * Checks two modules started together in one room. The privilege bar's container is bottom-aligned
 * and its left margin follows orientation, and the close-loop module answers recharge results
 * posted on RxBus with a toast. A GiftUIClientController instance must exist while the room is
 * open and be gone after close.
 */
package com.yy.live.module.livecloseloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.live.basic.ModuleRoom;
import com.yy.live.basic.TestCore;
import com.yy.live.module.privilege.PrivilegeModule;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pay.RechargeCallBackEvent;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.GiftUIClientController;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallLiveModulesTest {
    private List<Class<?>> hostCores;
    private TestCore<IChannelLinkCore> link;
    private ModuleRoom room;

    @After
    public void tearDown() {
        // The test closes the room itself and sets it to null, so this check keeps it from being
        // closed twice.
        if (room != null) {
            room.close();
        }
        link.unregister();
        TestCore.unregister(hostCores);
    }

    @Test
    public void thePrivilegeBarSitsAtTheBottomAndTheCloseLoopModuleSaysTheRechargeResult() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        link = TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", new ChannelInfo());
        hostCores = TestCore.hostCores();
        room = new ModuleRoom("com.yy.live.module.livecloseloop.SmallModulesGroup");
        room.module(PrivilegeModule.class);
        room.module(LiveCloseLoopModule.class);
        assertTrue(GiftUIClientController.hasInstance());

        // The bar is the parent of the notice container in layer 0. lp is its live layout params
        // object, so later orientation changes show in it.
        View bar = (View) room.layer(0).findViewById(R.id.layout_truelove_notice_container).getParent();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // Landscape (true) gives a left margin of 60, and false resets it to 0.
        room.manager.onOrientationChanges(true);
        assertEquals(60, lp.leftMargin);
        room.manager.onOrientationChanges(false);
        assertEquals(0, lp.leftMargin);

        RxBus.getDefault().post(new RechargeCallBackEvent(true));
        // Idling the main looper delivers the toast before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        RxBus.getDefault().post(new RechargeCallBackEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());

        // Closing inside the test lets the last assertion see the controller released; clearing
        // room makes tearDown skip it.
        room.close();
        room = null;
        assertTrue(!GiftUIClientController.hasInstance());
    }
}
