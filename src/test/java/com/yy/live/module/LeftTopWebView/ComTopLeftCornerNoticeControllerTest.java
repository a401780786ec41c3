/*
 * Opens an entertainment-template room with a FakeWebViewFragmentApi registered in CoreApiManager,
 * so the page it loads can be inspected, and posts top-left corner notices on the default RxBus.
 * The first notice, of priority 5, is expected to load its newActUrl into a page inside the web
 * container. A later notice of priority 3 must leave that same page object in place, and leaving
 * the channel must hide the container. tearDown closes the room and clears the web API and the
 * template entry it set in shared managers.
 */
package com.yy.live.module.LeftTopWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The top-left activity notice of the room's entertainment scene (started by its all-broadcast module). */
@RunWith(RobolectricTestRunner.class)
public class ComTopLeftCornerNoticeControllerTest {
    private HostLiveRoom host;

    @After
    public void tearDown() {
        host.close();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
    }

    /**
     * Builds a notice with its priority under __act_dis_priority__, its page URL under newActUrl
     * and its activity name under tag_ActName; the remaining arguments are fixed.
     */
    private static PComTopLeftCornerNotice_EventArgs notice(String act, long priority, String url) {
        Map<String, Long> ints = new HashMap<>();
        ints.put("__act_dis_priority__", priority);
        Map<String, String> urls = new HashMap<>();
        urls.put("newActUrl", url);
        Map<String, String> data = new HashMap<>();
        data.put("tag_ActName", act);
        return new PComTopLeftCornerNotice_EventArgs(ints, urls, 1, "{}", data, "");
    }

    @Test
    public void theActivityOfHighestPriorityShowsInThePageUntilTheChannelIsLeft() throws Exception {
        host = new HostLiveRoom();
        FakeWebViewFragmentApi webApi = new FakeWebViewFragmentApi();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, webApi);
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        LiveTemplateActivity activity = host.open(1001L, 1001L);
        // Wait 1.5 seconds of looper time for the room's modules before posting.
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later

        RxBus.getDefault().post(notice("rank", 5, "http://127.0.0.1:8080/rank.html"));
        HostLiveRoom.idle();
        // Keep this page object so the later notice can be checked against this very instance.
        FakeWebViewFragmentApi.Page page = webApi.page;
        assertEquals("http://127.0.0.1:8080/rank.html", page.url);
        assertTrue(page.isAdded());
        assertTrue(activity.findViewById(R.id.rl_root_webcontainer).isShown());

        // a lower priority activity waits behind the shown one
        RxBus.getDefault().post(notice("lottery", 3, "http://127.0.0.1:8080/lottery.html"));
        HostLiveRoom.idle();
        // assertSame compares identity, so loading the lottery URL into a new page object would
        // fail here too.
        assertSame(page, webApi.page);

        // A leave-channel event with a null argument is enough to hide the web container.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null));
        HostLiveRoom.idle();
        assertEquals(false, activity.findViewById(R.id.rl_root_webcontainer).isShown());
    }
}
