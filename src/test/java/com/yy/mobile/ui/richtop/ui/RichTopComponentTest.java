/*
 * Checks the seven-day tab of the rich ranking against a dynamic proxy for IRichTopCore. The proxy
 * records every call as the method name plus its argument list. The fragment made by
 * createRichTopComponent(true) is attached to a fresh container, and a query result is posted on
 * the plugin's event bus. The test expects exactly one call, queryWeekRank with 0 and 50, and a
 * first row showing the posted nickname. tearDown unregisters the proxy.
 */
package com.yy.mobile.ui.richtop.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yymobile.core.CoreFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RichTopComponentTest {

    @After
    public void tearDown() {
        // Drops the recording proxy so later tests don't reach it through CoreFactory.
        CoreFactory.registerCore(IRichTopCore.class, null);
    }

    @Test
    public void theSevenDayTabQueriesTheWeekRankingAndListsIt() {
        List<String> queries = new ArrayList<>();
        CoreFactory.registerCore(IRichTopCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRichTopCore.class}, (p, m, a) -> {
                    queries.add(m.getName() + Arrays.toString(a));
                    // A method with a primitive boolean return needs a non-null value, because a
                    // null from the handler would throw when unboxed; every other method gets
                    // null.
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The activity has no layout, so a container with a generated id becomes its content view
        // to host the fragment.
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        BaseLinkFragment sevenDays = new RichTopFragment().createRichTopComponent(true);
        // commitNowAllowingStateLoss attaches the fragment synchronously, so its view exists and
        // its query has been made before the event is posted.
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), sevenDays).commitNowAllowingStateLoss();

        // A single ranking entry, uid 9 with contribution 520, is delivered through the plugin's
        // named bus with the arguments 1L and 2L.
        RichTopInfo first = new RichTopInfo();
        first.uid = 9L;
        first.name = "甲";
        first.contribution = "520";
        ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).post(
                new IRichTopClient_onQueryRichTop_EventArgs(1L, 2L, Collections.singletonList(first)));
        // Runs pending main-looper work so the list reflects the posted result before the checks.
        ShadowLooper.idleMainLooper();

        // Exactly one query is allowed, so the true flag must select the week ranking, asked with
        // 0 and 50.
        assertEquals(Arrays.asList("queryWeekRank[0, 50]"), queries);
        ListView list = (ListView) ((PullToRefreshListView) sevenDays.getView().findViewById(R.id.list_contribution)).getRefreshableView();
        // The row is built straight from the adapter, since the list has not been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("甲", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
    }
}
