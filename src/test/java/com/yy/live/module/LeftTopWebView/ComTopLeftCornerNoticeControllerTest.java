package com.yy.live.module.LeftTopWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComTopLeftCornerNoticeControllerTest {

    @After
    public void tearDown() {
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
    }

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
    public void theActivityOfHighestPriorityShowsInThePageUntilTheChannelIsLeft() {
        FakeWebViewFragmentApi webApi = new FakeWebViewFragmentApi();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, webApi);
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        ComTopLeftCornerNoticeController controller =
                new ComTopLeftCornerNoticeController(activity, container, activity.getSupportFragmentManager());
        View root = container.getChildAt(0);
        assertEquals(View.INVISIBLE, root.getVisibility());

        RxBus.getDefault().post(notice("rank", 5, "http://127.0.0.1:8080/rank.html"));
        shadowOf(Looper.getMainLooper()).idle();
        FakeWebViewFragmentApi.Page page = webApi.page;
        assertEquals("http://127.0.0.1:8080/rank.html", page.url);
        assertTrue(page.isAdded());
        assertEquals(View.VISIBLE, root.getVisibility());

        // a lower priority activity waits behind the shown one
        RxBus.getDefault().post(notice("lottery", 3, "http://127.0.0.1:8080/lottery.html"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, webApi.page);
        assertEquals("http://127.0.0.1:8080/rank.html", page.url);

        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, root.getVisibility());
        controller.destroy();
    }
}
