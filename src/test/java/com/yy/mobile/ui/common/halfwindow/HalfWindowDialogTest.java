/*
 * Opens a HalfWindowDialog through HalfWindowDialogMgr in a bare FragmentActivity, with a fake
 * WebViewFragmentApi that records the page fragment it builds. The test checks the window height
 * taken from the url and that the page sits in the dialog's container. It also checks that the
 * dialog goes away both when the page calls closeHalfWindow and when the channel-leave event
 * arrives on RxBus. setUp registers the route group and the fake api before any dialog opens, and
 * tearDown removes the api.
 */
package com.yy.mobile.ui.common.halfwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;

import com.yy.mobile.RxBus;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.android.arouter.routes.ARouter$$Group$$HalfWindow$$pluginunionlive;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.mobile.util.commonweb.WebViewListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HalfWindowDialogTest {
    /**
     * The h=200 query value is what the height assertion expects, as 200 dp in pixels.
     */
    private static final String URL = "http://127.0.0.1:8080/page.html?w=360&h=200#top";

    private final FakeWebViewFragmentApi webApi = new FakeWebViewFragmentApi();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Registers the HalfWindow route group so paths in that group resolve during the test.
        ARouter.getInstance().addPluginRouteMap((groups, providers) ->
                groups.put("HalfWindow", new java.util.ArrayList<>(Collections.singletonList(ARouter$$Group$$HalfWindow$$pluginunionlive.class))));
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, webApi);
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
    }

    @Test
    public void opensThePageAtItsHeightAndClosesOnJsCallOrLeavingTheChannel() {
        HalfWindowDialog dialog = open();
        assertTrue(dialog.getDialog().isShowing());
        // Converted with the activity's own display metrics and rounded, since the window height
        // is compared in whole pixels.
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                activity.getResources().getDisplayMetrics()));
        assertEquals(height, dialog.getDialog().getWindow().getAttributes().height);
        assertEquals(URL, webApi.page.url);
        assertSame(webApi.page, dialog.getChildFragmentManager().findFragmentById(R.id.half_window_container));

        // A one-slot array lets the lambda hand the page's reply out, as captured locals must be
        // effectively final.
        String[] answer = new String[1];
        ((WebViewListener) webApi.page.listener).invokeFromWebPage("ui", "closeHalfWindow", "{}", r -> answer[0] = r, activity);
        // Idling the main looper runs any work the JS call queued on the main thread before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // The reply comes back as a quoted JSON object, starting with '{.
        assertTrue(answer[0].startsWith("'{"));

        // A second dialog is opened to show that leaving the current channel closes it too.
        HalfWindowDialog second = open();
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isAdded());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("HalfWindowDialog"));
    }

    /**
     * Checks the route path counts as a half window, opens the url, idles so the fragment
     * transaction completes, and returns the dialog found by its tag, or null if none was added.
     */
    private HalfWindowDialog open() {
        assertTrue(HalfWindowDialogMgr.Companion.getInstance().isHalfWindow("yymobile://HalfWindow/openMPHalfWindow"));
        HalfWindowDialogMgr.Companion.getInstance().openHalfWindow(activity.getSupportFragmentManager(), URL);
        shadowOf(Looper.getMainLooper()).idle();
        return (HalfWindowDialog) activity.getSupportFragmentManager().findFragmentByTag("HalfWindowDialog");
    }
}
