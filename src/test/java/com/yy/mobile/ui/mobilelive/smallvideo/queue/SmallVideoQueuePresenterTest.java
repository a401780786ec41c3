/*
 * Checks how SmallVideoQueuePresenter builds its cyclic list from a chosen video and a list.
 * Entries with a blank URL and null entries are dropped. Sliding wraps around both ends, and a
 * one-video queue refuses to slide and shows a toast. In a long list the chosen video stays
 * current, both in the middle and near the end. Each presenter is destroyed before the next is
 * built.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo;
import com.yy.mobile.widget.SlideAdapter;
import com.yy.mobile.widget.SlideDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoQueuePresenterTest {
    /**
     * The uid, name and title are all derived from the id, so distinct ids give distinct videos.
     */
    private static SmallVideoInfo video(long id, String url) {
        return new SmallVideoInfo(id, url, 100 + id, "anchor" + id, null, "video " + id);
    }

    @Test
    public void theQueueCyclesThroughTheValidVideosAndSaysWhenThereIsNoMore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmallVideoInfo a = video(1, "http://127.0.0.1/1.mp4");
        SmallVideoInfo b = video(2, "http://127.0.0.1/2.mp4");
        SmallVideoInfo c = video(3, "http://127.0.0.1/3.mp4");
        // Of the five entries, the blank-URL one and the null are dropped, leaving a, b and c.
        SmallVideoQueuePresenter presenter = new SmallVideoQueuePresenter(activity, activity.getSupportFragmentManager(),
                a, Arrays.asList(a, b, video(4, " "), null, c), null);

        assertEquals(3, presenter.getCycleList().getSize());
        SlideAdapter<?> adapter = presenter.getAdapter();
        assertTrue(adapter.canSlideTo(SlideDirection.Next));
        // Next from a gives b; two Prev steps go b to a, then wrap to c; and c's next wraps back
        // to a.
        adapter.finishSlide(SlideDirection.Next);
        assertEquals(b, presenter.getCycleList().current());
        adapter.finishSlide(SlideDirection.Prev);
        adapter.finishSlide(SlideDirection.Prev);
        assertEquals(c, presenter.getCycleList().current());
        assertEquals(a, presenter.getCycleList().next());
        presenter.onDestroy();

        // With an empty list, a is the only video, so Next is refused and the toast appears when
        // the presenter is built.
        SmallVideoQueuePresenter single = new SmallVideoQueuePresenter(activity, activity.getSupportFragmentManager(),
                a, Collections.<SmallVideoInfo>emptyList(), "");
        assertFalse(single.getAdapter().canSlideTo(SlideDirection.Next));
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());
        single.onDestroy();

        // of a long list the queue keeps the 50 around the chosen one, which stays current (middle and near the end)
        List<SmallVideoInfo> many = new ArrayList<>();
        // Seventy-one videos with ids 101 to 171, more than the queue keeps.
        for (int i = 1; i <= 71; i++) {
            many.add(video(100 + i, "http://127.0.0.1/v" + i + ".mp4"));
        }
        // 42 sits mid-list and 70 has only one video after it. In both cases the chosen video
        // stays current and its next is the following entry of the input list.
        for (int chosen : new int[]{42, 70}) {
            SmallVideoQueuePresenter queue = new SmallVideoQueuePresenter(activity, activity.getSupportFragmentManager(),
                    many.get(chosen - 1), many, null);
            assertEquals(many.get(chosen - 1), queue.getCycleList().current());
            assertEquals(many.get(chosen), queue.getCycleList().next());
            queue.onDestroy();
        }
    }
}
