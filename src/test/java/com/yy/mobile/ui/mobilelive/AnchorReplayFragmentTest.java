/*
 * Loads one anchor's replays into AnchorReplayFragment and checks three things. It checks the
 * first page request, the pairing of replays two to a row, and the click that starts
 * MobileLiveReplayActivity. TestCore fakes record the calls the fragment makes, so lastArgs can
 * check the request. A posted query-result event then stands in for the server's page. Setup
 * happens inside the test, and tearDown destroys the activity and unregisters the two fakes plus
 * the host cores listed by TestCore.hostCores.
 */
package com.yy.mobile.ui.mobilelive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onQueryRecordListInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.live.LiveCore;
import com.yymobile.core.mobilelive.AnchorReplayInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnchorReplayFragmentTest {
    private TestCore<IMobileLiveCore> mobileLive;
    private TestCore<LiveCore.ILiveCore> live;
    private List<Class<?>> hostCores;
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        mobileLive.unregister();
        live.unregister();
        TestCore.unregister(hostCores);
    }

    @Test
    public void theAnchorsReplaysComeAPageOfTwentyTwoARowAndAClickOpensOne() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        mobileLive = TestCore.register(IMobileLiveCore.class);
        live = TestCore.register(LiveCore.ILiveCore.class);
        hostCores = TestCore.hostCores();
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment is created for anchor uid 9, and that uid shows up again in the request and
        // the result event.
        AnchorReplayFragment fragment = AnchorReplayFragment.newInstance(9L);
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNowAllowingStateLoss();
        // Adding the fragment alone triggers the first request: anchor 9, starting at 0, twenty
        // per page.
        assertArrayEquals(new Object[]{9L, 0, 20}, mobileLive.lastArgs("queryRecordListInfoHistory"));

        AnchorReplayInfo page = new AnchorReplayInfo();
        page.replayList.add(replay("a", "第一场"));
        page.replayList.add(replay("b", "第二场"));
        page.replayList.add(replay("c", "第三场"));
        // Marked as the last page, so this one result is the whole list.
        page.lastPage = true;
        // The result carries 0 and anchor 9, matching the request made above. Idling the main
        // looper lets the list update the fragment posts take effect before the adapter is read.
        RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(0, 9L, page));
        shadowOf(Looper.getMainLooper()).idle();

        // mListView is a pull-to-refresh wrapper, and the rows live in the ListView it returns
        // here.
        ListView list = fragment.mListView.getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // Adapter positions count the header views first, so the first data row sits at the header
        // count.
        int firstRow = list.getHeaderViewsCount();
        // Three replays pair into two rows, a and b then c alone, so the rows left after headers
        // and footers number 2.
        assertEquals(2, adapter.getCount() - firstRow - list.getFooterViewsCount());
        View row = adapter.getView(firstRow, null, list);
        assertEquals("第一场", ((TextView) row.findViewById(R.id.mob_lvbc_replaydesc_l)).getText().toString());
        assertEquals("第二场", ((TextView) row.findViewById(R.id.mob_lvbc_replaydesc_r)).getText().toString());
        View last = adapter.getView(firstRow + 1, null, list);
        assertEquals("第三场", ((TextView) last.findViewById(R.id.mob_lvbc_replaydesc_l)).getText().toString());
        // The second row has only one replay, so its right-hand slot is GONE rather than showing
        // stale text.
        assertEquals(View.GONE, last.findViewById(R.id.mob_lvbc_replaydesc_r).getVisibility());

        // The right half of the first row is replay b, so the started intent carries b's id and
        // title.
        row.findViewById(R.id.mobile_replay_container_right).performClick();
        Intent started = shadowOf(room.get()).getNextStartedActivity();
        assertEquals(MobileLiveReplayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b", started.getStringExtra("data_replay_id"));
        assertEquals("第二场", started.getStringExtra("data_replay_title"));
    }

    /**
     * Builds one replay of anchor 9 whose video URL is made from its id.
     */
    private static AnchorReplayInfo.AnchorReplayPageInfo replay(String id, String title) {
        AnchorReplayInfo.AnchorReplayPageInfo info = new AnchorReplayInfo.AnchorReplayPageInfo();
        info.liveId = id;
        info.title = title;
        info.anchorUid = 9L;
        info.videoUrl = "http://127.0.0.1:8080/" + id + ".mp4";
        return info;
    }
}
