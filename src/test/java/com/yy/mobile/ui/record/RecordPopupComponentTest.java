/*
 * Shows the record popup in a bare FragmentActivity and checks the page it loads, its window size
 * and its error handling. A fake web-view API is installed in CoreApiManager before the popup is
 * created and removed in tearDown. IChannelLinkCore is stubbed to report 42 as the top mic id,
 * which must appear as the uid parameter of the loaded page. The window must be full width and 300
 * pixels high. An error swaps the web view for a reload layout, a reload click loads the same page
 * again, and a finished load swaps them back.
 */
package com.yy.mobile.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.yy.live.basic.TestCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecordPopupComponentTest {
    private TestCore<IChannelLinkCore> link;
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        link.unregister();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
    }

    @Test
    public void theRecordPageOfTheAnchorOpensAtTheBottomAndReloadsAfterAnError() {
        FakeWebViewFragmentApi webApi = new FakeWebViewFragmentApi();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, webApi);
        link = TestCore.register(IChannelLinkCore.class).answer("getCurrentTopMicId", 42L);
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        RecordPopupComponent popup = RecordPopupComponent.newInstance();
        popup.show(room.get().getSupportFragmentManager(), "record");
        // Runs the main looper so the dialog's show transaction and view creation finish before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.getDialog().isShowing());
        assertEquals("http://records.example/start.html?uid=42", webApi.page.url);
        assertEquals(300, popup.getDialog().getWindow().getAttributes().height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getDialog().getWindow().getAttributes().width);
        View web = popup.getView().findViewById(R.id.record_entrance_webview);
        View reload = popup.getView().findViewById(R.id.ll_bench_reload_layout);

        // Reports error code -2 through the listener the popup gave the fake page; the popup must
        // then hide the web view and show the reload layout.
        webApi.page.listener.onReceivedError(null, -2, "offline", webApi.page.url);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, reload.getVisibility());
        // Clearing the recorded URL first shows that the reload click really loads the page again
        // rather than leaving the old value in place.
        webApi.page.url = null;
        reload.performClick();
        assertEquals("http://records.example/start.html?uid=42", webApi.page.url);
        // Finishing the reloaded page restores the web view and hides the reload layout.
        webApi.page.listener.onPageFinished(null, webApi.page.url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, reload.getVisibility());
    }
}
