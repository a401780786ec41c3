/*
 * Replaces three cores with proxies, one of which returns a single SHARE action from
 * getActionList. The test mounts SlideFunctionsComponent and checks the panel's whole cycle. The
 * panel starts hidden, becomes visible after the host's show event, and then lists the action's
 * name in the business grid. The hide event closes it again.
 */
package com.yy.mobile.ui.basicfunction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SlideFunctionsComponentTest {

    /** A core answering its type's default, or the given action list. */
    private static <T> void registerCore(Class<T> type, final Object actions) {
        // Every getActionList call returns the given list. Other methods return 0 or false for
        // int, long and boolean. A proxy that returned null for a primitive return type would
        // throw a NullPointerException at the caller, which is why those defaults are here; all
        // other return types get null.
        CoreFactory.registerCore(type, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getName().equals("getActionList")) return actions;
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == long.class) return 0L;
                    if (r == int.class) return 0;
                    return null;
                }));
    }

    @After
    public void tearDown() {
        // Puts null in place of the three proxies so they do not reach later tests through the
        // static CoreFactory.
        CoreFactory.registerCore(IBasicFunctionCore.class, null);
        CoreFactory.registerCore(IPluginPropertyCore.class, null);
        CoreFactory.registerCore(IChannelLinkCore.class, null);
    }

    @Test
    public void theHostsOpenEventShowsThePanelWithItsActionsAndHideClosesIt() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The single action sits at position 1 and is expected as the grid's first item.
        ActionInfo share = new ActionInfo();
        share.position = 1;
        share.actionTag = "SHARE";
        share.actionName = "分享";
        registerCore(IBasicFunctionCore.class, Collections.singletonList(share));
        // These two cores have no action list, so every call to them gets a default answer.
        registerCore(IPluginPropertyCore.class, null);
        registerCore(IChannelLinkCore.class, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SlideFunctionsComponent()).commitNowAllowingStateLoss();

        // The panel is hidden until the show event arrives.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.slide_functions_panel).getVisibility());
        RxBus.getDefault().post(new IBasicFunctionClient_onShowSlideFunctionsComponent_EventArgs());
        // The show event takes effect only after the main looper is drained. The hide below is
        // checked with no draining at all.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.slide_functions_panel).getVisibility());
        GridView biz = activity.findViewById(R.id.gv_biz_functions);
        // Asking the adapter for row 0 with no view to reuse builds a new row, whose name label is
        // then read.
        TextView name = biz.getAdapter().getView(0, null, biz).findViewById(R.id.tv_option_item_name);
        assertEquals("分享", name.getText().toString());

        RxBus.getDefault().post(new IBasicFunctionClient_onHideSlideFunctionsComponent_EventArgs());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.slide_functions_panel).getVisibility());
    }
}
