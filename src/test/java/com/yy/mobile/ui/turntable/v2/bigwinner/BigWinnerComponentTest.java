/*
 * Drives the turntable's Big Winner tab through a whole game under Robolectric, with RxJava's
 * computation scheduler replaced by a TestScheduler so Rx timers and the main looper advance
 * together. A scripted IBigWinnerCore answers from a mutable status cell and records the name of
 * each method called on it. RxBus events stand in for the status and result notifications. The
 * test walks through idle, matching, countdown, the seat-by-seat draw and the final result,
 * checking broadcast text, button visibility and which core calls were made. tearDown undoes the
 * shared state the test changed: the dialog, the module room, the Rx plugins and the static entry
 * info.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResult;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameStatusChanged_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWinnerResultNotify_EventArgs;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.v2.TurnTableComponentV2;
import com.yy.mobile.ui.turntable.v2.event.TurnTable_TabChanged_EventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class BigWinnerComponentTest {
    /**
     * Built and set up when the field is initialised, so each test instance gets a fresh, resumed
     * activity; tearDown destroys it.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    /**
     * Virtual time for the Rx computation scheduler; it moves only when pass advances it, so
     * delayed work in the component runs at predictable points.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Set only once the dialog has been found, so it stays null if the test fails earlier and
     * tearDown then skips the dismiss.
     */
    private TurnTableComponentV2 turntable;

    @After
    public void tearDown() {
        if (turntable != null) {
            turntable.dismissAllowingStateLoss();
            // The module room is idled right after the dismiss and before the activity is
            // destroyed.
            ModuleRoom.idle();
        }
        controller.destroy();
        new ModuleRoom().close();
        // Removes the computation scheduler handler installed by the test, so later tests get the
        // real schedulers back.
        RxJavaPlugins.reset();
        // The entry info is a static field that the test replaces, so it is reset to an empty
        // instance for the next test.
        TurnTableManager.turnTableEntryInfo = new TurnTableEntryInfo();
    }

    /**
     * Advances the Rx clock and the main looper together in 50 ms steps, and the loop rounds up to
     * whole steps: pass(600) runs 12 steps, pass(3100) runs 62, and pass(120) runs 3, which is 150
     * ms. Small steps let work that one clock schedules on the other, such as an Rx timer posting
     * to the main thread, run in the next step.
     */
    private void pass(long millis) {
        for (long t = 0; t < millis; t += 50) {
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void matchThenTheNineSeatsDrawInTurnAndTheResultPlays() {
        // Installed before the component is shown, so the component's computation-scheduled delays
        // run on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // A one-element array, so the answer lambdas read the value the test changes later.
        int[] status = {0};
        List<BigWinnerResult> seats = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Scores are 10 × (i + 1) except at index 4, which gets 900: 10, 20, 30, 40, 900, 60,
            // 70, 80, 90. The fifth seat (view seat5) is therefore the top scorer.
            seats.add(new BigWinnerResult(100 + i, "玩家" + i, "", i == 4 ? 900 : 10 * (i + 1), 20001, 1));
        }
        BigWinnerResults results = new BigWinnerResults(seats, 5, new ArrayList<>(), 1350);
        List<String> calls = new ArrayList<>();
        Map<String, Function<Object[], Object>> answers = new HashMap<>();
        answers.put("getCurGameStatus", a -> status[0]);
        // Results are returned only once the status is 2 or more; before matching, the core
        // returns null.
        answers.put("getWinnerResults", a -> status[0] >= 2 ? results : null);
        // The scripted core records each called method name in calls, which the asserts below
        // search, and answers from the map.
        ModuleRoom.core(IBigWinnerCore.class, calls, answers);
        ModuleRoom.core(IChannelTurntableCore.class, null);
        TurnTableEntryInfo info = new TurnTableEntryInfo();
        TurnTableEntryInfo.PageCfg cfg = new TurnTableEntryInfo.PageCfg();
        cfg.times = 1;
        info.lotteryCfgs.add(cfg);
        // One lottery page config with times = 1 is placed in the static entry info before the
        // dialog opens.
        TurnTableManager.turnTableEntryInfo = info;
        FragmentActivity activity = controller.get();
        TurnTableComponentV2.popuComponent(activity, "");
        pass(600);
        // The dialog is shown through a fragment transaction, so it can be looked up by its tag
        // only after pass has let that transaction run.
        turntable = (TurnTableComponentV2) activity.getSupportFragmentManager().findFragmentByTag("turntablecomponentV2");

        // the Big Winner tab: the game is idle, the user may join
        RxBus.getDefault().post(new TurnTable_TabChanged_EventArgs(1));
        pass(3100);
        // Page 1 matches the tab index posted through RxBus above.
        View panel = turntable.fragments.get(1).getView();
        TextView broadcast = panel.findViewById(R.id.broadcast);
        TextView start = panel.findViewById(R.id.start_btn);
        assertTrue(broadcast.getText().toString().contains("9人依次抽奖，中奖最大者通吃全部奖品"));
        assertTrue(start.getText().toString().startsWith("我要参与"));
        // the record button opens the winner history on the past winners; its tab turns to the user's own games
        panel.findViewById(R.id.record_btn).performClick();
        pass(600);
        RadioButton mine = panel.findViewById(R.id.my_history_btn);
        assertTrue(((RadioButton) panel.findViewById(R.id.history_btn)).isChecked());
        mine.performClick();
        // The ViewPager holding the two history pages sits two levels above the radio button, and
        // page 1 is the user's own games.
        assertEquals(1, ((ViewPager) ((View) mine.getParent().getParent()).findViewById(R.id.container)).getCurrentItem());
        start.performClick();
        pass(100);
        // Passing calls.toString() as the message shows every recorded call if the check fails.
        assertTrue(calls.toString(), calls.contains("startGameMatching"));

        // matching: only the cancel button is left
        status[0] = 1;
        // The status cell is updated before the event is posted, so the core's answers agree with
        // the event.
        RxBus.getDefault().post(new BigWinner_OnGameStatusChanged_EventArgs(1));
        pass(100);
        assertTrue(broadcast.getText().toString().contains("正在匹配玩家..."));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.INVISIBLE, start.getVisibility());

        // nine players matched: count down 3, then the seats flip one after another
        status[0] = 2;
        RxBus.getDefault().post(new BigWinner_OnGameStatusChanged_EventArgs(2));
        pass(100);
        assertTrue(broadcast.getText().toString().contains("准备开始 3"));
        RxBus.getDefault().post(new BigWinner_OnWinnerResultNotify_EventArgs(true));
        // Budgets 3000 ms for the countdown plus 1500 ms for each of four seats plus 1000 ms,
        // 10000 ms in all (200 steps). That is enough for the fifth seat to show its score, but
        // not enough for the game to end.
        pass(3000 + 1500 * 4 + 1000);
        assertTrue(broadcast.getText().toString(), broadcast.getText().toString().contains("抽中积分"));
        TextView score4 = panel.findViewById(R.id.seat5).findViewById(R.id.score);
        assertEquals(View.VISIBLE, score4.getVisibility());
        assertEquals("900", score4.getText().toString());
        // The fifth seat's top view is fully opaque once its score has been revealed.
        assertEquals(1f, panel.findViewById(R.id.seat5).findViewById(R.id.top).getAlpha(), 0.01f);
        // The finished flag must not be set while seats are still drawing.
        assertTrue(calls.toString(), !calls.contains("setGameFinishedFlag"));

        // the last seat ends the game; the result animation is played, then the game is marked seen
        pass(1500 * 4 + 3000);
        assertTrue(broadcast.getText().toString().contains("比赛结束 赢家通吃全部礼物"));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.svga_layout).getVisibility());
        // The finished flag is sent only by the end of the result phase.
        assertTrue(calls.toString(), calls.contains("setGameFinishedFlag"));
    }
}
