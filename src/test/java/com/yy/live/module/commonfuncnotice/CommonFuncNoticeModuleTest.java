/*
 * Loads CommonFuncNoticeModule in a ModuleRoom through the CommonFuncNoticeGroup key, with a
 * FakeWebViewFragmentApi registered so the opened page can be inspected. A common tip posted on
 * the plugin bus shows the tip bar at once. A tip with a URL gets a trailing > and a tap on it
 * hides the bar and opens a popup fragment with that URL. A tip without a URL has no marker and
 * stays visible for more than 7 but at most 9 seconds of looper time.
 */
package com.yy.live.module.commonfuncnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs;
import com.yy.live.basic.ModuleRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ui.commontip.core.CommonTipInfo;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommonFuncNoticeModuleTest {
    private static final String URL = "http://127.0.0.1:8080/tip.html";
    private ModuleRoom room;

    @After
    public void tearDown() {
        // room is still null if the test failed before creating it.
        if (room != null) {
            room.close();
        }
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
    }

    @Test
    public void aCommonTipShowsForEightSecondsAndATapOpensItsPage() throws Exception {
        FakeWebViewFragmentApi webApi = new FakeWebViewFragmentApi();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, webApi);
        room = new ModuleRoom("com.yy.live.module.commonfuncnotice.CommonFuncNoticeGroup");
        room.module(CommonFuncNoticeModule.class);
        // Layer 0 of the room holds the module's views; the bar is the tip text's parent.
        TextView tip = room.layer(0).findViewById(R.id.tv_tip_info);
        View bar = (View) tip.getParent();
        assertEquals(View.GONE, bar.getVisibility());

        PluginBus.INSTANCE.get().post(new ICommonTipClient_onCommonTipBroadcast_EventArgs(tip("主播开播啦", URL)));
        // The bar is visible right after posting, with no looper idle in between.
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A tip with a URL gets > after its text: 主播开播啦 becomes 主播开播啦>.
        assertEquals("主播开播啦>", tip.getText().toString());
        tip.performClick();
        // The tap's effects are checked only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        // The popup is found by its tag in the activity's fragment manager.
        assertNotNull(room.activity.getSupportFragmentManager().findFragmentByTag("COMMON_TIP_WEB_POPUP_TAG"));
        assertEquals(URL, webApi.page.url);

        PluginBus.INSTANCE.get().post(new ICommonTipClient_onCommonTipBroadcast_EventArgs(tip("欢迎", null)));
        // The tip has no URL, so its text carries no trailing >.
        assertEquals("欢迎", tip.getText().toString());
        // Still shown after 7 seconds and hidden by 9, which brackets the eight-second display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, bar.getVisibility());
    }

    private static CommonTipInfo tip(String text, String url) {
        CommonTipInfo info = new CommonTipInfo();
        info.txt = text;
        info.url = url;
        return info;
    }
}
