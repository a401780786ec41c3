/*
 * Shows CommonWebPopupComponent twice with a fake WebViewFragmentApi registered. It checks the
 * window height, that the fake's page carries the URL and sits in the webview slot, and the two
 * ways the popup closes: the close button when it is enabled, and the task-close RxBus event when
 * the button is hidden.
 */
package com.yy.mobile.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonWebPopupComponentTest {
    /**
     * Only compared against the URL the fake page records.
     */
    private static final String URL = "http://127.0.0.1:8080/task.html";

    /**
     * The fake exposes the page it produced, which the asserts compare with the popup's child
     * fragment.
     */
    private final FakeWebViewFragmentApi webApi = new FakeWebViewFragmentApi();

    @After
    public void tearDown() {
        // Unregisters the fake so later tests do not reach it.
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
    }

    @Test
    public void showsThePageInItsWindowAndClosesByButtonOrTaskEvent() {
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, webApi);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        CommonWebPopupComponent popup = show(activity, true);
        assertTrue(popup.getDialog().isShowing());
        // setHeight(400) ends up as the dialog window's layout height.
        assertEquals(400, popup.getDialog().getWindow().getAttributes().height);
        assertEquals(URL, webApi.page.url);
        assertSame(webApi.page, popup.getChildFragmentManager().findFragmentById(R.id.webview_layout));
        View close = popup.getView().findViewById(R.id.cls_btn);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Idling lets the dismissal run, so the fragment is detached before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());

        CommonWebPopupComponent second = show(activity, false);
        assertEquals(View.GONE, second.getView().findViewById(R.id.cls_btn).getVisibility());
        // The second popup has no close button, so only this event can close it.
        RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isAdded());
    }

    /**
     * Builds the popup through its chained setters, shows it, and idles the looper so the show
     * transaction has run and getDialog and getView are ready.
     */
    private static CommonWebPopupComponent show(FragmentActivity activity, boolean closeButton) {
        CommonWebPopupComponent popup = new CommonWebPopupComponent().setUrl(URL).setHeight(400).setCloseButtonIsShow(closeButton);
        popup.show(activity.getSupportFragmentManager(), "CommonWebPopupComponent");
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }
}
