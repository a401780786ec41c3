/*
 * Checks the past-winners page of the Big Winner history. Once added and marked visible, it
 * queries the core. The answer, posted on RxBus as string maps, fills a RecyclerView in which
 * games younger than 30 s are left out. The core is a dynamic proxy that logs the arguments of
 * each queryWinnerHistory call.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnQueryWinnerHistory;
import com.yymobile.core.CoreFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    /**
     * One entry per queryWinnerHistory call, holding that call's arguments formatted by
     * Arrays.toString.
     */
    private final List<String> queries = new ArrayList<>();

    /**
     * Builds one history entry in the map shape the event carries. The winner position is fixed at
     * "3", and time is how many seconds ago the game was.
     */
    private static Map<String, String> game(String winner, String score, String secondsAgo) {
        Map<String, String> game = new HashMap<>();
        game.put("winnernickname", winner);
        game.put("winnerscore", score);
        game.put("winnerpos", "3");
        game.put("time", secondsAgo);
        return game;
    }

    @After
    public void tearDown() {
        // Unregisters the proxy so later tests do not see it.
        CoreFactory.registerCore(IBigWinnerCore.class, null);
    }

    @Test
    public void asksTheCoreAndListsThePastWinners() {
        CoreFactory.registerCore(IBigWinnerCore.class, Proxy.newProxyInstance(IBigWinnerCore.class.getClassLoader(),
                new Class<?>[]{IBigWinnerCore.class}, (p, m, a) -> {
                    if (m.getName().equals("queryWinnerHistory")) queries.add(Arrays.toString(a));
                    // Methods with an int return get 0, because a proxy that returns null for a
                    // primitive return type throws a NullPointerException when the result is
                    // unboxed.
                    return m.getReturnType() == int.class ? 0 : null;
                }));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        HistoryFragment history = HistoryFragment.Companion.newInstance(0);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), history).commitNowAllowingStateLoss();
        history.setUserVisibleHint(true);
        // Exactly one query has been sent by the time the fragment is added and marked visible.
        assertEquals(Arrays.asList("[0, 0, 20]"), queries);

        // a game younger than 30 s is still being drawn and is left out
        RxBus.getDefault().post(new BigWinner_OnQueryWinnerHistory(0, Arrays.asList(
                game("阿星", "880", "7200"), game("小满", "640", "10"), game("大黄", "520", "90"))));

        // Of the three games, the 10 s one is dropped and the 7200 s and 90 s ones stay in the
        // order they were posted. 7200 s divided by 3600 gives the two-hours label on the first
        // row.
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_layout).getVisibility());
        View first = list.getChildAt(0);
        assertEquals("大赢家 阿星", ((TextView) first.findViewById(R.id.winner_name)).getText().toString());
        assertEquals("总积分：880", ((TextView) first.findViewById(R.id.winner_score)).getText().toString());
        assertEquals("2小时前", ((TextView) first.findViewById(R.id.time)).getText().toString());
        assertEquals("大赢家 大黄", ((TextView) list.getChildAt(1).findViewById(R.id.winner_name)).getText().toString());
    }
}
