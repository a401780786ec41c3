/*
 * Drives a host live room through one swipe and checks the recommend menu end to end. The IO
 * scheduler is made synchronous and the request transport answers every request inline with two
 * channels, sid 100 (the room's own) and sid 200, so the fling alone fetches and fills the list.
 * The join handler records sids instead of switching rooms. The test then checks that the menu is
 * visible, that a request was sent, the list's first row and its viewer count, and that tapping it
 * hides the menu and joins sid 200. tearDown undoes each global it set, so none leaks into later
 * tests.
 */
package com.yy.mobile.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.basemedia.swipe.SwipeDirection;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.yy.live.basic.TestCore;
import com.yy.mobile.http.Request;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.touch.TouchComponent;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.live.LiveCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** The live room's recommend menu: a left swipe opens it with the recommended channels, a tap joins one. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSlideMenuViewTest {
    /**
     * tearDown calls close on this without a null check, so the test assigns it before opening the
     * room; chat is handled the same way.
     */
    private HostLiveRoom host;
    private TestCore<IChatEmotionCore> chat;

    /**
     * Builds one channel entry as JSON with ssid one above sid, users fixed at 12345 and a name of
     * 主播 followed by the sid. For example, channel(200, ...) gives sid 200, ssid 201 and name
     * 主播200.
     */
    private static String channel(long sid, String desc) {
        return "{\"sid\":" + sid + ",\"ssid\":" + (sid + 1) + ",\"type\":1,\"users\":12345,\"name\":\"主播" + sid
                + "\",\"desc\":\"" + desc + "\",\"tag\":\"\",\"coverPic\":\"\",\"avatar\":\"\"}";
    }

    @After
    public void tearDown() {
        host.close();
        chat.unregister();
        // Puts back the default RxJava schedulers replaced by the trampoline in the test.
        RxJavaPlugins.reset();
        // Restores RequestManager.NO_NETWORK so later requests don't get this test's canned reply.
        RequestManager.instance().setTransport(RequestManager.NO_NETWORK);
        // Removes the recording join handler.
        LiveCore.setJoinChannelHandler(null);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aLeftSwipeListsTheRecommendedChannelsButTheCurrentOneAndATapJoinsIt() throws Exception {
        // Trampoline runs IO work on the calling thread, so the recommend request and its reply
        // finish inside the fling and the idle after it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        chat = TestCore.register(IChatEmotionCore.class);
        host = new HostLiveRoom();
        LiveTemplateActivity room = host.open(100L, 100L);
        List<String> asked = new ArrayList<>();
        // Every request URL is recorded and answered synchronously with one block of type 10001
        // holding channels 100 and 200; the cast assumes the menu's request expects a String body.
        RequestManager.instance().setTransport(request -> {
            asked.add(request.getUrl());
            ((Request<String>) request).deliverResponse("{\"code\":0,\"message\":\"\",\"data\":[{\"type\":10001,\"data\":["
                    + channel(100, "当前频道") + "," + channel(200, "推荐频道") + "]}]}");
        });
        List<Long> joined = new ArrayList<>();
        // Records the sid of each join intent instead of entering the channel, so the tap's effect
        // can be asserted.
        LiveCore.setJoinChannelHandler((context, intent) -> joined.add(intent.getSid()));
        TouchComponent touch = null;
        // Scans the current room's root components for the touch component; if several match, the
        // last one is kept.
        for (IComponent c : ViewingRoomProcessor.getInstance().getCurrentRoom().getRoot().getComponents()) {
            if (c instanceof TouchComponent) touch = (TouchComponent) c;
        }

        // A fling from CENTER to RIGHT is the gesture that opens the menu; HostLiveRoom.idle then
        // runs the main-thread work it posted.
        touch.onFling(SwipeDirection.CENTER, SwipeDirection.RIGHT, 0);
        HostLiveRoom.idle();

        RecyclerView list = room.findViewById(R.id.recommend_channel_list);
        // Walks up from the list until a RecommendSlideMenuView is reached, so the check doesn't
        // depend on how deeply the list is nested.
        View menu = (View) list.getParent();
        while (!(menu instanceof RecommendSlideMenuView)) menu = (View) menu.getParent();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(!asked.isEmpty());
        assertEquals(2, list.getAdapter().getItemCount());
        View item = list.getChildAt(0);
        assertEquals("推荐频道", ((TextView) item.findViewById(R.id.channelNameTv)).getText().toString());
        // 12345 users render as 1.2万: 12345 / 10000 = 1.2345, shown to one decimal.
        assertEquals("1.2万", ((TextView) item.findViewById(R.id.channelUsersTv)).getText().toString());

        // Tapping the first row must hide the menu and produce exactly one join, for sid 200.
        item.performClick();

        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(1, joined.size());
        assertEquals(200L, (long) joined.get(0));
    }
}
