/*
 * Pops the older TurnTableComponent over a plain activity, using static entry info that has red
 * diamonds and a 1- and 10-spin page. It presses the "10连抽" button and checks the calls that reach
 * a recording proxy of IChannelTurntableCore. The spin takes two steps: the press sends
 * setFastTimes, and the component sends queryLottery only after an onFastTimes event comes back on
 * RxBus.
 */
package com.yy.mobile.ui.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yymobile.core.CoreFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TurnTableComponentTest {
    /**
     * Holds only setFastTimes and queryLottery calls, each as its name followed by Arrays.toString
     * of its arguments, or the bare name when there are none.
     */
    private final List<String> calls = new ArrayList<>();

    private static TurnTableEntryInfo.PageCfg cfg(int times) {
        TurnTableEntryInfo.PageCfg cfg = new TurnTableEntryInfo.PageCfg();
        cfg.times = times;
        return cfg;
    }

    /**
     * A depth-first search that returns the first view, in child order, whose text equals `text`.
     * It returns null when there is none, and the click that follows would then throw.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        // The core and the static entry info are process-wide, so both are reset for the next
        // test.
        CoreFactory.registerCore(IChannelTurntableCore.class, null);
        TurnTableManager.turnTableEntryInfo = new TurnTableEntryInfo();
    }

    @Test
    public void showsTheRedDiamondPageAndASpinAsksTheCore() {
        CoreFactory.registerCore(IChannelTurntableCore.class, Proxy.newProxyInstance(IChannelTurntableCore.class.getClassLoader(),
                new Class<?>[]{IChannelTurntableCore.class}, (p, m, a) -> {
                    if (m.getName().equals("setFastTimes") || m.getName().equals("queryLottery")) calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    // Every core method, recorded or not, answers null.
                    return null;
                }));
        TurnTableEntryInfo info = new TurnTableEntryInfo();
        // The red diamond amount, 20, reappears as the last argument of the recorded setFastTimes
        // call.
        info.money_num = 20;
        info.pageCfgs.addAll(Arrays.asList(cfg(1), cfg(10)));
        info.lotteryCfgs.add(cfg(1));
        TurnTableManager.turnTableEntryInfo = info;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The popup is a dialog fragment. The idle runs the transaction that adds it under the
        // "turntablecomponent" tag.
        TurnTableComponent.popuComponent(activity, "", 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        TurnTableComponent component = (TurnTableComponent) activity.getSupportFragmentManager().findFragmentByTag("turntablecomponent");
        assertTrue(component.isShowing());
        View page = component.turntableView;
        assertTrue(page.isShown());
        withText(page, "10连抽").performClick();
        // Exactly one call is expected at this point, which shows that the press alone does not
        // send queryLottery.
        assertEquals(Arrays.asList("setFastTimes[10, 200, 20]"), calls);

        // the core took the times: the component asks it to spin
        RxBus.getDefault().post(new IChannelTurntableClient_onFastTimes_EventArgs(0, 10, 200, 20));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first two calls are compared, so further calls made after queryLottery do not
        // fail the test.
        assertEquals(Arrays.asList("setFastTimes[10, 200, 20]", "queryLottery"), calls.subList(0, 2));
    }
}
