/*
 * Opens a live room through HostLiveRoom, drags a finger right across its swipe_loading view and
 * draws frames so the scroll can run. It then checks that channel_content has slid one full width,
 * that the last ITouchClearScreen event on RxBus reported a cleared screen, and that the
 * ITouchCore test core last saw setClearScreenSate(true). The fields keep the host, the core and
 * the RxBus subscription so tearDown can release them.
 */
package com.yy.mobile.ui.widget.swipeloadingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.uicore.ITouchCore;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The live room's swipe layer (TouchComponent's SwipeContentView) under a finger. */
@RunWith(RobolectricTestRunner.class)
public class SwipeContentViewTest {
    private HostLiveRoom host;
    private TestCore<ITouchCore> touch;
    private Disposable sub;

    @After
    public void tearDown() {
        sub.dispose();
        host.close();
        touch.unregister();
    }

    /**
     * Sends DOWN at fromX, then four MOVEs each a quarter of the way and 10 ms apart, then UP at
     * toX 50 ms after DOWN, all at height y. For a view 1080 wide, the drag goes from 100 to 980
     * in steps of 220 px.
     */
    private static void swipe(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Lets the screen draw its frames for a while, as the display does (scrolls advance when a frame draws). */
    private static void frames(LiveTemplateActivity room, long millis) throws InterruptedException {
        View decor = room.getWindow().getDecorView();
        // View.draw needs a Canvas, so one is backed by a bitmap the size of the decor view.
        Canvas screen = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Each round idles 16 ms and then draws, so 800 ms gives 50 rounds (t = 0 to 784).
        for (long t = 0; t < millis; t += 16) {
            HostLiveRoom.idleFor(16);
            decor.draw(screen);
        }
    }

    @Test
    public void aSwipeToTheRightSlidesTheRoomContentAwayAndClearsTheScreen() throws Exception {
        host = new HostLiveRoom();
        touch = TestCore.register(ITouchCore.class);
        List<Boolean> cleared = new ArrayList<>();
        sub = RxBus.getDefault().register(ITouchClearScreen_EventArgs.class).subscribe(e -> cleared.add(e.getCleanSceen()));
        LiveTemplateActivity room = host.open(1001L, 1001L);
        SwipeContentView swipeView = room.findViewById(R.id.swipe_loading);
        View content = room.findViewById(R.id.channel_content);
        // A positive width shows layout has run, so the swipe coordinates derived from it fall
        // inside the view.
        assertTrue(swipeView.getWidth() > 0);

        swipe(swipeView, 100, swipeView.getWidth() - 100, 400);
        frames(room, 800);

        // Allows 1 px of error on the translation. Only the last cleared value is checked, since
        // several events may have been posted during the swipe.
        assertEquals(swipeView.getWidth(), content.getTranslationX(), 1f);
        assertEquals(Boolean.TRUE, cleared.get(cleared.size() - 1));
        assertEquals(true, touch.lastArgs("setClearScreenSate")[0]);
    }
}
