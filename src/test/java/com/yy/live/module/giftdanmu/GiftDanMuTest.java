/*
 * Checks that a combo gift broadcast on the plugin bus becomes a danmaku on a DanmuViewCanvas that
 * the test sets into the shared LiveDanMuUtil. The gift danmu module is built by ELModulesManager
 * from the GiftDanMuGroup key, in a box whose first layer is an empty FrameLayout, and the test
 * waits until the module puts its root there. It then calls getGunPower for status 1 with a lines
 * map whose key 0 is true and key 1 false. It expects exactly one danmaku, on index 0, holding the
 * name, gift, count and combo. The end disposes the manager, closes and clears the util and
 * destroys the view.
 */
package com.yy.live.module.giftdanmu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.duowan.mobile.entlive.events.IGiftClient_onComboGiftSendBroadcast_EventArgs;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yymobile.core.medal.PenetrateInfoEntry;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftDanMuTest {
    @Test
    public void aComboGiftBroadcastFliesAsDanmu() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DanmuViewCanvas view = new DanmuViewCanvas(RuntimeEnvironment.getApplication());
        // A fixed screen width and two lines give the canvas a known layout without a real
        // display.
        view.setScreenWidth(1000);
        view.setLines(2);
        view.setOpenView();
        LiveDanMuUtil.getInstance().setDanmuView(view);
        LiveDanMuUtil.getInstance().open(true);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Component component = new Component();
        // Added with a tag and no container, the component has no view of its own and only serves
        // as the modules' owning fragment.
        activity.getSupportFragmentManager().beginTransaction().add(component, "live").commitNowAllowingStateLoss();
        FrameLayout box = new FrameLayout(activity);
        box.addView(new FrameLayout(activity));
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox(box);
        ModuleManagerOperator manager = ELModulesManager.newInstance("com.yy.live.module.giftdanmu.GiftDanMuGroup");
        manager.initManager(context, 0);
        manager.onCreateView();
        // the module group is created off the main thread; the gift danmu module puts its root in the first layer
        FrameLayout layer = (FrameLayout) box.getChildAt(0);
        // Up to 300 rounds of 10 ms, about three seconds, until the module's root appears.
        for (int i = 0; i < 300 && layer.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, layer.getChildCount());

        // The asserted text is built from these values: amy, gift 20 shown as 礼物20, count 1 as x1
        // and combo 3 as 连击3.
        PluginBus.INSTANCE.get().post(new IGiftClient_onComboGiftSendBroadcast_EventArgs("amy", 9L, 20, 1, 3, new PenetrateInfoEntry()));
        shadowOf(Looper.getMainLooper()).idle();
        HashMap<Integer, Boolean> lines = new HashMap<>();
        lines.put(0, true);
        lines.put(1, false);
        // Hand the pending danmu to the canvas for status 1, with only key 0 of the lines map set
        // true.
        LiveDanMuUtil.getInstance().getDanmuOpenStatus(1).getGunPower(lines);

        List<BaseDanmaku> shown = view.getDanmakus();
        assertEquals(1, shown.size());
        // "<name> 送 <gift> x<n>" with the combo count the broadcast carries
        assertEquals("amy 送 礼物20 x1 连击3", shown.get(0).content);
        // The danmaku sits on index 0, the only key marked true.
        assertEquals(0, shown.get(0).index);

        manager.onDispose();
        // Undo the shared util state so later tests do not see this canvas.
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().setDanmuView(null);
        view.onDestory();
    }
}
