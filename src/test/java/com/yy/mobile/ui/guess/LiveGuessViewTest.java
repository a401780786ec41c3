/*
 * Checks that sport guess results arriving as broadcasts show in a popup one at a time. Cores are
 * registered so the EntertaimentSportGuessController sees channel topSid 1, the whitelist answers
 * true and the entrance query answers busiCode 1, while registerBroadcast subscriptions are served
 * from a PublishProcessor the test feeds. Two results are pushed, then each popup's OK button is
 * clicked in turn to release the next, until no popup is left.
 */
package com.yy.mobile.ui.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.guess.controller.EntertaimentSportGuessController;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.guess.ILiveGuessCore;
import com.yymobile.core.guess.protocol.LiveGuessProtocols;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

@RunWith(RobolectricTestRunner.class)
public class LiveGuessViewTest {
    /**
     * Each registerBroadcast call returns a type-filtered view of this processor; a
     * PublishProcessor delivers only to current subscribers, so anything emitted before the
     * controller subscribes is lost.
     */
    private final PublishProcessor<Object> broadcasts = PublishProcessor.create();

    /**
     * Builds a response with one winning result item under the given title, marked as in channel.
     */
    private static LiveGuessProtocols.SportGuessResultRsp result(String title) {
        LiveGuessProtocols.SportGuessResultRsp rsp = new LiveGuessProtocols.SportGuessResultRsp();
        rsp.result.isInChannel = true;
        Map<String, String> item = new HashMap<>();
        item.put("title", title);
        item.put("option", "Home");
        item.put("win", "1");
        item.put("amount", "100");
        rsp.result.results.add(item);
        return rsp;
    }

    /**
     * Returns null when no fragment carries the popup tag, otherwise the text of its title view.
     */
    private static String shownTitle(FragmentActivity activity) {
        Fragment popup = activity.getSupportFragmentManager().findFragmentByTag("GameQuizResultPopupComp");
        return popup == null ? null
                : ((TextView) popup.getView().findViewById(R.id.tv_guess_result_title)).getText().toString();
    }

    @Test
    public void guessResultsShowOneAtATimeInTheirPopup() {
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null,
                Collections.singletonMap("getCurrentChannelInfo", args -> channel));
        LiveRoomFixture.registerCore(IMobileLiveCore.class, null);
        // The whitelist check answers true for any arguments.
        LiveRoomFixture.registerCore(ILiveGuessCore.class, null,
                Collections.singletonMap("isInEntertaimentSportGuestWhiteList", args -> Flowable.just(true)));
        Map<String, Function<Object[], Object>> ent = new HashMap<>();
        // Every sendAsFlowable call, whatever its arguments, answers with an entrance response
        // whose busiCode is 1.
        ent.put("sendAsFlowable", args -> {
            LiveGuessProtocols.QueryEntertainmentSportEntranceResp open = new LiveGuessProtocols.QueryEntertainmentSportEntranceResp();
            open.busiCode = 1;
            return Flowable.just(open);
        });
        // Filters by the class passed as the first argument, so each subscription only sees
        // broadcasts of its own type.
        ent.put("registerBroadcast", args -> broadcasts.ofType((Class<?>) args[0]));
        LiveRoomFixture.registerCore(IEntCore.class, null, ent);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveGuessView guessView = new LiveGuessView(activity);
        activity.setContentView(guessView);
        guessView.setController(new EntertaimentSportGuessController());
        // Idling here lets the controller subscribe before the first result is emitted.
        shadowOf(Looper.getMainLooper()).idle();

        broadcasts.onNext(result("Match 1"));
        shadowOf(Looper.getMainLooper()).idle();
        broadcasts.onNext(result("Match 2"));
        shadowOf(Looper.getMainLooper()).idle();
        // The second result was pushed too, but the popup still shows the first.
        assertEquals("Match 1", shownTitle(activity));

        // the second result waits until the first popup is closed
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("GameQuizResultPopupComp");
        // Closing the first popup is what lets the queued result show.
        first.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Match 2", shownTitle(activity));

        activity.getSupportFragmentManager().findFragmentByTag("GameQuizResultPopupComp")
                .getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With both popups closed and nothing queued, no popup fragment remains.
        assertNull(shownTitle(activity));
    }
}
