/*
 * Checks the two cleared-screen buttons of BasicFuncitonComponent: restore-screen and
 * leave-channel. Four core interfaces are replaced by recording proxies that share one call list.
 * The component is mounted and touch clear-screen events are posted on RxBus. The test then
 * expects the buttons to show only for a true event, to follow the swipe alpha, and on click to
 * call showScreenElementsView and preLeaveChannel on the cores.
 */
package com.yy.mobile.ui.basefunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.uicore.ITouchCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasicFuncitonComponentTest {

    /** A core as far as the buttons use it: records the calls made to it. */
    private static <T> T core(Class<T> cls, List<String> calls) {
        // A JDK dynamic proxy that records every method name in the shared list. It answers true
        // for methods with a primitive boolean return type and null for all others, so the test
        // depends on the component calling only methods that tolerate those answers.
        return cls.cast(Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
            calls.add(method.getName());
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
    }

    @Test
    public void onAClearedScreenRestoreAndLeaveShowFollowTheSwipeAndDoTheirJobs() {
        List<String> calls = new ArrayList<>();
        // All four proxies write into the same list, so the checks below see calls made to any of
        // the cores.
        CoreFactory.registerCore(IBasicFunctionCore.class, core(IBasicFunctionCore.class, calls));
        CoreFactory.registerCore(IMicAudienceCore.class, core(IMicAudienceCore.class, calls));
        CoreFactory.registerCore(IHiidoStatisticCore.class, core(IHiidoStatisticCore.class, calls));
        CoreFactory.registerCore(ITouchCore.class, core(ITouchCore.class, calls));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BasicFuncitonComponent component = BasicFuncitonComponent.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commit();
        // commit() is asynchronous, so the main looper is drained before getView() is used.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView restore = component.getView().findViewById(R.id.img_show_screen_elements);
        ImageView leave = component.getView().findViewById(R.id.img_leave_channel);
        // they belong to the cleared screen: hidden when the room opens
        assertEquals(View.GONE, restore.getVisibility());
        assertEquals(View.GONE, leave.getVisibility());
        // A false event must leave the buttons hidden; only the true event below shows them.
        RxBus.getDefault().post(new ITouchClearScreen_EventArgs(false));
        assertEquals(View.GONE, restore.getVisibility());
        assertEquals(View.GONE, leave.getVisibility());
        RxBus.getDefault().post(new ITouchClearScreen_EventArgs(true));
        assertEquals(View.VISIBLE, restore.getVisibility());
        assertEquals(View.VISIBLE, leave.getVisibility());

        // The fraction maps to a 0–255 image alpha: 0.5 × 255 = 127.5, truncated to 127.
        component.transformSwipeAlpha(0.5f);
        assertEquals(127, restore.getImageAlpha());
        assertEquals(127, leave.getImageAlpha());

        restore.performClick();
        // Only checks that the call was made, not its order or arguments.
        assertTrue(calls.contains("showScreenElementsView"));
        leave.performClick();
        assertTrue(calls.contains("preLeaveChannel"));
    }
}
