/*
 * Checks the activity web page module. A ModuleRoom built from the WebActivityGroup key holds
 * WebActivityModule, and a FakeWebViewFragmentApi placed in CoreApiManager records the page's url
 * and scripts. Opening and closing go through RxBus events whose callback collects the module's
 * answers. Each of those two posts is followed by idling the main looper, so the popup's fragment
 * work runs before the checks.
 */
package com.yy.live.module.webactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.live.basic.ModuleRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ui.webview.WebViewPopupComponent;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.event.keyboard.KayBoardStateChangeEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityModuleTest {
    /**
     * The portrait box of 300 by 200 is the size the dialog window must take. The actKey 'wheel'
     * is what the close event must name.
     */
    private static final String ACT = "{actKey:'wheel',actId:'7',actUrl:'http://127.0.0.1:8080/act.html',"
            + "portrait:{x:0,y:40,width:300,height:200},landscape:{x:0,y:0,width:200,height:100}}";
    private ModuleRoom room;

    @After
    public void tearDown() {
        room.close();
        // Removes the fake web API, so later tests do not find it.
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
    }

    @Test
    public void theActivityPageOpensAtItsPortraitSizeGetsTheKeyboardStateAndClosesByItsKey() throws Exception {
        FakeWebViewFragmentApi webApi = new FakeWebViewFragmentApi();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, webApi);
        room = new ModuleRoom("com.yy.live.module.webactivity.WebActivityGroup");
        room.module(WebActivityModule.class);
        // Each answer the module gives through the event callbacks is added here, in order.
        List<String> answers = new ArrayList<>();

        RxBus.getDefault().post(new IWebViewClient_openActWindow_EventArgs(ACT, answers::add));
        // Runs the popup's pending fragment transaction, so the popup can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        WebViewPopupComponent popup = (WebViewPopupComponent) room.activity.getSupportFragmentManager()
                .findFragmentByTag("WebViewPopupComponent");
        assertTrue(popup.getDialog().isShowing());
        assertEquals("http://127.0.0.1:8080/act.html", webApi.page.url);
        // The window takes the portrait width and height from ACT.
        assertEquals(300, popup.getDialog().getWindow().getAttributes().width);
        assertEquals(200, popup.getDialog().getWindow().getAttributes().height);
        // The open is answered with code 0.
        assertTrue(answers.get(0), answers.get(0).contains("\"code\":0"));

        RxBus.getDefault().post(new KayBoardStateChangeEventArgs(true));
        // There is no idle before this check, because the keyboard state reaches the page as a
        // script while the post is still running.
        assertEquals("javascript:dealKeyboardEvent(true)", webApi.page.scripts.get(0));

        // The close names the same actKey as the open, which is why it removes the popup.
        RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs(answers::add, "{actKey:'wheel'}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
        assertTrue(answers.get(1), answers.get(1).contains("\"code\":0"));
    }
}
