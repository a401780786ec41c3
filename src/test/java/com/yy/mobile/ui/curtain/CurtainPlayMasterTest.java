/*
 * Checks that CurtainPlayMaster runs two plays of the same level in turn inside a
 * CurtainComponent. Both plays ask to play, but only the first is given the level's container. The
 * second gets it once the first asks to end. Play records the container handed to startPlay, so a
 * null container means that play has not started.
 */
package com.yy.mobile.ui.curtain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurtainPlayMasterTest {

    /**
     * A play that can always play at level 90, with fixed priorities and times, and that routes
     * its own start and end requests to the activity's master.
     */
    static class Play implements ICurtainPlay {
        FrameLayout container;
        public int playOnLevelNumber() { return 90; }
        public void startPlay(FrameLayout c) { container = c; }
        public boolean canPlay() { return true; }
        public void prePlay() { }
        public void endPlay() { }
        public void endPlayWithInvisible() { }
        public void endPlayWithError() { }
        public void endPlayWithCanNotPlay() { }
        public void endPlayWithPlayDurationOfTimeOut() { }
        public int priority() { return 1; }
        public int selfPriority() { return 1; }
        public String name() { return "Play"; }
        public void requestSelfPlay(FragmentActivity a) { CurtainPlayMaster.get(a).requestPlay(this); }
        public void requestSelfPlayEnd(FragmentActivity a) { CurtainPlayMaster.get(a).requestPlayEnd(this); }
        public int maxPlayTime() { return 10; }
        public int invisibleAwaitTime() { return 5; }
        public boolean isWeakReference() { return true; }
    }

    /**
     * Polls up to 200 times, sleeping 10 ms of real time and idling the main looper each round, so
     * about two seconds at most. It returns early once the play has a container and does not fail
     * on its own; the asserts after it do.
     */
    private static void waitFor(Play play) throws InterruptedException {
        for (int i = 0; i < 200 && play.container == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsOfOneLevelRunOneAfterAnotherInTheCurtain() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The root gets a known id so the curtain fragment can be added into it.
        root.setId(android.R.id.custom);
        activity.setContentView(root);
        CurtainComponent curtain = new CurtainComponent();
        // Committed now, so the curtain is attached before any play is requested.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, curtain).commitNowAllowingStateLoss();

        Play first = new Play();
        Play second = new Play();
        first.requestSelfPlay(activity);
        second.requestSelfPlay(activity);
        waitFor(first);
        assertEquals(curtain.getContainerView(90), first.container);
        // An extra 100 ms and an idle give the master the time it would need to start the second
        // play, which must still be waiting.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.container);

        first.requestSelfPlayEnd(activity);
        waitFor(second);
        assertEquals(curtain.getContainerView(90), second.container);
    }
}
