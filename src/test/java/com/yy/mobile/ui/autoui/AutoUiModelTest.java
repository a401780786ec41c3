/*
 * Checks that AutoUiModel gives out one shared service only while the current activity is
 * AnchorLiveActivity, and that a layout posted for one source reaches only that source's
 * subscribers. The test lays out a 200×100 view as the activity's content and makes the activity
 * current through GlobalActivityManager. It then subscribes to two sources, posts for one of them
 * and polls until delivery, because the layout arrives asynchronously. At the end a plain Activity
 * is made current, and the lookup must then give null.
 */
package com.yy.mobile.ui.autoui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.mobile.ui.activity.GlobalActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class AutoUiModelTest {
    /** An anchor's live page as the model recognises it by name. */
    public static class AnchorLiveActivity extends FragmentActivity {
    }

    /**
     * Created inside the test, so tearDown requires the test to have reached its first line.
     */
    private ActivityController<AnchorLiveActivity> room;

    @After
    public void tearDown() {
        // GlobalActivityManager is a process-wide singleton, so the current activity is cleared
        // before the page is destroyed; a later test would otherwise start with this page as
        // current.
        GlobalActivityManager.INSTANCE.setCurrentActivity(null);
        room.destroy();
    }

    @Test
    public void aPostedLayoutReachesTheSubscribersOfItsSourceOnTheLivePage() throws Exception {
        room = Robolectric.buildActivity(AnchorLiveActivity.class).setup();
        View chat = new View(room.get());
        room.get().setContentView(chat, new FrameLayout.LayoutParams(200, 100));
        // Gives the view fixed bounds (0,0)-(200,100), so the rect that parse() returns below has
        // a known size without relying on a layout pass.
        chat.layout(0, 0, 200, 100);
        GlobalActivityManager.INSTANCE.setCurrentActivity(room.get());
        AutoUiModel model = AutoUiModel.getAutoUiServiceForLiveActivity();
        // A second lookup on the same page must return the very same instance.
        assertSame(model, AutoUiModel.getAutoUiServiceForLiveActivity());
        // Copy-on-write lists let a subscriber add from another thread while the test thread reads
        // the size in the polling loop.
        List<LayoutInfo> chats = new CopyOnWriteArrayList<>();
        List<LayoutInfo> players = new CopyOnWriteArrayList<>();
        Disposable a = model.registerObservableSources(AutoUIObservableSources.PUBLIC_CHAT).subscribe(chats::add);
        Disposable b = model.registerObservableSources(AutoUIObservableSources.LIVE_PLAYER).subscribe(players::add);

        model.postSelfLayout(AutoUIObservableSources.PUBLIC_CHAT, chat);
        // Waits at most 200 × 10 ms = 2 s and stops as soon as the first layout arrives.
        for (int i = 0; i < 200 && chats.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, chats.size());
        assertSame(chat, chats.get(0).getTargetView().get());
        Rect rect = chats.get(0).parse();
        assertEquals(200, rect.width());
        assertEquals(100, rect.height());
        // The LIVE_PLAYER subscriber received nothing from a PUBLIC_CHAT post.
        assertTrue(players.isEmpty());
        a.dispose();
        b.dispose();

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalActivityManager.INSTANCE.setCurrentActivity(other);
        // A plain Activity is not the live page, so no service is given out.
        assertNull(AutoUiModel.getAutoUiServiceForLiveActivity());
    }
}
