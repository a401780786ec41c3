/*
 * Checks the PK activities component against a stubbed notice feed. The activities core hands out
 * one PublishProcessor per notice class, and notice() pushes a notice into the processor for its
 * class, then idles the main looper. The test adds the component to a plain activity, sends a
 * start notice and a pick notice, and reads the countdown. It then sends an end notice and reads
 * the first row of the ranking component that appears.
 */
package com.yy.mobile.ui.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.NewPkActivitiesComponent$$Wrapper;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yy.mobile.core.INewPkActivitiesCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.processors.PublishProcessor;

@RunWith(RobolectricTestRunner.class)
public class NewPkActivitiesComponentTest {

    /**
     * One processor per notice class, created when the component first asks for that class;
     * notice() throws NullPointerException for a class that was never requested.
     */
    private final Map<Class<?>, PublishProcessor<Object>> notices = new HashMap<>();
    private ActivityController<FragmentActivity> controller;

    private void notice(Object notice) {
        notices.get(notice.getClass()).onNext(notice);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // controller is still null when the test fails before the activity is built.
        if (controller != null) controller.destroy();
        CoreFactory.registerCore(INewPkActivitiesCore.class, null);
        CoreFactory.registerCore(IChannelLinkCore.class, null);
    }

    @Test
    public void aPickNoticeShowsTheCountdownAndTheEndShowsTheRanking() {
        // getNotificationNew returns the processor for the class it is given; every other method
        // returns a Single that never emits.
        CoreFactory.registerCore(INewPkActivitiesCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INewPkActivitiesCore.class}, (p, m, a) -> m.getName().equals("getNotificationNew")
                        ? notices.computeIfAbsent((Class<?>) a[0], c -> PublishProcessor.create()) : Single.never()));
        // Link stub: false for boolean methods, 0 for long methods, null for all others.
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false
                        : m.getReturnType() == long.class ? 0L : null));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // A container with a generated id, because the fragment transaction adds into a view id.
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        NewPkActivitiesComponent component = new NewPkActivitiesComponent$$Wrapper().creatInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), component).commitNowAllowingStateLoss();

        Activity.ActStartNotice start = new Activity.ActStartNotice();
        // The start notice comes before the pick notice, both with type 1.
        start.type = 1;
        notice(start);
        Activity.ActPickNotice pick = new Activity.ActPickNotice();
        pick.type = 1;
        pick.status = 2;
        // 65 seconds is 01:05; the pattern also accepts 01:04 in case one tick has already passed.
        pick.leftTime = 65;
        pick.anchorOne = new Activity.AnchorPickInfo();
        pick.anchorTwo = new Activity.AnchorPickInfo();
        notice(pick);
        String countDown = ((TextView) component.requireView().findViewById(R.id.tv_pk_portrait_count_down)).getText().toString();
        assertTrue(countDown, countDown.matches("01:0[45]"));

        Activity.ActEndNotice end = new Activity.ActEndNotice();
        end.type = 1;
        Activity.PkAnchor winner = new Activity.PkAnchor();
        winner.nick = "甲";
        winner.picks = 30;
        end.pkAnchors = new Activity.PkAnchor[]{winner};
        notice(end);
        // The end notice brings up the ranking component, which is found by its own tag.
        NewPkRankingComponent ranking = (NewPkRankingComponent) activity.getSupportFragmentManager()
                .findFragmentByTag(NewPkRankingComponent.Companion.getTAG());
        RecyclerView list = (RecyclerView) ranking.requireView().findViewById(R.id.rv_rank_list);
        View row = list.getChildAt(0);
        assertEquals("甲", ((TextView) row.findViewById(R.id.tv_rank_nick)).getText().toString());
        // The pick count of 30 is shown with its unit suffix.
        assertEquals("30票", ((TextView) row.findViewById(R.id.tv_rank_pick_count)).getText().toString());
    }
}
