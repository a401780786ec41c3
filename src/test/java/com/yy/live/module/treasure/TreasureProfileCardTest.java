/*
 * Drives the treasure group profile card under Robolectric. The test logs in as user 1001,
 * registers cores through ModuleRoom and shows the card in a plain FragmentActivity. It then feeds
 * the card group data and member data by posting RxBus events, the way the core's answers would
 * arrive. Each post is followed by ModuleRoom.idle, so queued main-thread work runs before any
 * view is read. The true-love core records the calls it receives as text, which lets the test
 * check what the member list asked for.
 */
package com.yy.live.module.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.truelove.TrueLoveInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreasureProfileCardTest {
    /**
     * Set inside the test and destroyed in tearDown, so the activity does not outlive its test.
     */
    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        // Undoes the activity, the module room and the login, so the next test starts with none of
        // them.
        controller.destroy();
        new ModuleRoom().close();
        LoginUtil.logout();
    }

    /**
     * Reads a view's text as a String; the view with that id must exist under root and must be a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardShowsTheGroupFromTheCoreAndOpensItsMemberList() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Logs in with the same uid the group data below carries.
        LoginUtil.login(1001L, ThirdType.None);
        // The channel-link core answers getCurrentTopMicId with 2002, so 2002 is the anchor while
        // the logged-in 1001 is only a viewer.
        ModuleRoom.core(IChannelLinkCore.class, null, Collections.singletonMap("getCurrentTopMicId", a -> 2002L));
        List<String> trueLove = new ArrayList<>();
        // Collects the calls made on the true-love core as text; the member-list check searches it
        // later.
        ModuleRoom.core(ITrueLoveCore.class, trueLove);
        ModuleRoom.core(IHiidoStatisticCore.class, null);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout pages = new FrameLayout(activity);
        // The container gets an id from generateViewId, so it clashes with no id from a layout.
        pages.setId(View.generateViewId());
        activity.setContentView(pages);
        TreasureProfileCard card = TreasureProfileCard.newInstance(pages);
        card.show(activity.getSupportFragmentManager(), "treasure_profile");
        // Runs the queued show transaction, so the card's view exists before any event is posted.
        ModuleRoom.idle();

        TrueLoveInfo.TreasureGroupData group = new TrueLoveInfo.TreasureGroupData();
        group.uid = 1001;
        group.groupNick = "星光团";
        group.groupLevel = 3;
        group.maxLevel = 10;
        group.nextLevel = 5000;
        group.vitality = 1200;
        group.groupRank = 8;
        group.numb = 36;
        RxBus.getDefault().post(new ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs(group));
        ModuleRoom.idle();
        View view = card.getView();
        assertEquals("星光团", text(view, R.id.user_name));
        // The level text is "LV" followed by groupLevel, so a level of 3 shows as LV3.
        assertEquals("LV3", text(view, R.id.user_level_new));
        assertEquals("8", text(view, R.id.treasure_paihang_new));
        assertEquals("36", text(view, R.id.num_new));
        // a viewer (not the anchor) can pay to join
        assertEquals(View.VISIBLE, view.findViewById(R.id.charge_tv_new).getVisibility());

        // the members button opens the member list, which asks the core for the anchor's members
        view.findViewById(R.id.fan_Tv_new).performClick();
        ModuleRoom.idle();
        // Opening the member list dismisses the card.
        assertFalse(card.isShowing());
        TreasureCardFragment members = (TreasureCardFragment) activity.getSupportFragmentManager().findFragmentByTag("card");
        assertTrue(members.isAdded());
        // The query must start with the anchor's uid 2002 followed by 0. The recorded call list is
        // the failure message, so a miss shows what was actually called.
        assertTrue(trueLove.toString(), trueLove.stream().anyMatch(c -> c.startsWith("queryTreasureGroupUserInfo[2002, 0,")));
        TrueLoveInfo.TreasureGroupUserInfo member = new TrueLoveInfo.TreasureGroupUserInfo();
        member.uid = 7;
        member.nick = "小满";
        member.score = 300;
        RxBus.getDefault().post(new ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs(0, 2002, new ArrayList<>(Collections.singletonList(member))));
        ModuleRoom.idle();
        ListView list = ((PullToRefreshListView) members.getView().findViewById(R.id.GroupMemberlist)).getRefreshableView();
        // A ListView creates its row views only during layout, so the list is measured and laid
        // out at 1000 by 1000 before any child is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // Pull-to-refresh header rows come first, so the first member row sits at the index equal
        // to the header count.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("小满", text(row, R.id.Name));
        // The score label is built from the member's score of 300.
        assertEquals("活跃度 : 300", text(row, R.id.ScoreValue));
    }
}
