/*
 * Covers the star-task feature from two entry points. The first test initializes the plugin, logs
 * in, and takes the task manager and the progress controller from the live plugin core. It checks
 * that a finished-task event draws the small task icon over a plain layout, that reward counts
 * switch the red dot between INVISIBLE and VISIBLE, and that the task center opens as a
 * WeekTaskDialogFragment carrying the given url. The second test starts the star-task group in a
 * ModuleRoom with stubbed cores and takes the entry it registers through
 * IBasicFunctionCore.setAction. Finishing task 2 must mark that entry and open the reward page
 * with the anchor, channel, user and date in its url.
 */
package com.yy.mobile.ui.startask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.android.small.plugin.PluginManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class StarTaskTest {
    /**
     * Module host shared by both tests; tearDown closes it whether or not the test started it.
     */
    private final ModuleRoom room = new ModuleRoom();
    /**
     * Collects the calls made on the ICavalierCore stub; the assertions look for entries such as
     * queryTaskList[1001].
     */
    private final List<String> cavalier = new ArrayList<>();
    /**
     * Set only by the first test; tearDown calls deInit only when it is non-null.
     */
    private AbsTaskManager tasks;

    @After
    public void tearDown() {
        if (tasks != null) {
            tasks.deInit();
        }
        room.close();
        CoreApiManager.getInstance().putApi(LoginApi.class, null);
        LoginUtil.logout();
    }

    private static WeekTaskDialogFragment shownTaskPage(FragmentActivity activity) {
        // The task center and the reward page are both found by the tag
        // WeekTask_WebDialogFragment; this returns null if no such fragment has been added.
        return (WeekTaskDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WeekTask_WebDialogFragment");
    }

    @Test
    public void theHostsTaskManagerPlaysAFinishedTasksEffectMarksRewardsAndOpensTheTaskCenter() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        LoginUtil.login(1001L, ThirdType.None);
        // The map gives getNickCount a fixed answer of -1 on the cavalier stub.
        ModuleRoom.core(ICavalierCore.class, cavalier, Collections.singletonMap("getNickCount", a -> -1));
        ModuleRoom.core(IHiidoStatisticCore.class, null);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity home = controller.get();
        RelativeLayout layout = new RelativeLayout(home);
        home.setContentView(layout);
        // The plugin core is looked up only after initialize has run above.
        ILivePluginCore plugin = DartsApi.getDartsNullable(ILivePluginCore.class);

        tasks = plugin.getTaskManager();
        // Getting the task manager for uid 1001 must already have queried the cavalier info; the
        // recorded calls serve as the failure message.
        assertTrue(cavalier.toString(), cavalier.contains("queryCavalierInfo[1001]"));
        tasks.initTaskEffect(home, layout, null);
        RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(2, 5, 6, "看直播", "每日任务"));
        // ModuleRoom.idle runs the pending work that places the effect before the icon is checked.
        ModuleRoom.idle();
        // the weak effect (the task icon flying to the tab) shows over the home page
        View effect = layout.findViewById(R.id.task_icon_small);
        assertTrue(effect.isShown());

        // the host's task progress bar shows the reward red dot while rewards wait
        AbsRechargeTaskProgressController progress = plugin.getRechargeTaskProgressController(home, layout, 0);
        // No idle runs between post and check here, so the reward events are expected to update
        // the red dot synchronously: a count of 0 leaves it INVISIBLE and 2 makes it VISIBLE.
        RxBus.getDefault().post(new ICavalierClient_onTaskReward_EventArgs(0));
        assertEquals(View.INVISIBLE, layout.findViewById(R.id.tv_accept_award_red_dot).getVisibility());
        RxBus.getDefault().post(new ICavalierClient_onTaskReward_EventArgs(2));
        assertEquals(View.VISIBLE, layout.findViewById(R.id.tv_accept_award_red_dot).getVisibility());
        progress.onDisponse();

        plugin.showTaskCenterComponent(home, "https://web.yy.com/task/center.html", true);
        ModuleRoom.idle();
        // The task center opens as a showing dialog fragment whose url argument is exactly the one
        // passed in.
        assertTrue(shownTaskPage(home).isShowing());
        assertEquals("https://web.yy.com/task/center.html", shownTaskPage(home).getArguments().getString("url"));
        // The first test destroys its own activity; the second uses the ModuleRoom's activity,
        // which tearDown closes.
        controller.destroy();
    }

    @Test
    public void inTheRoomAFinishedTaskMarksTheEntryAndOpensTheRewardPage() throws Exception {
        LoginUtil.login(1001L, ThirdType.None);
        // The LoginApi proxy reports the user as logged in and returns null from every other
        // method.
        CoreApiManager.getInstance().putApi(LoginApi.class, Proxy.newProxyInstance(LoginApi.class.getClassLoader(),
                new Class<?>[]{LoginApi.class}, (p, m, a) -> m.getName().equals("isLogined") ? true : null));
        // A fixed date from getDateStr keeps the reward url predictable.
        ModuleRoom.core(ICavalierCore.class, cavalier, Collections.singletonMap("getDateStr", a -> "20261211"));
        ModuleRoom.core(ITaskCore.class, null);
        ModuleRoom.core(IPkCore.class, null);
        ModuleRoom.core(IHiidoStatisticCore.class, null);
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 2;
        Map<String, Function<Object[], Object>> inChannel = new HashMap<>();
        inChannel.put("getCurrentChannelInfo", a -> channel);
        inChannel.put("getCurrentTopMicId", a -> 2002L);
        // The channel stub reports top channel 1, sub channel 2 and top mic 2002; together with
        // uid 1001 and the date, these make up the reward url's query.
        ModuleRoom.core(IChannelLinkCore.class, null, inChannel);
        List<ActionInfo> actions = new ArrayList<>();
        // setAction calls are captured so the test can pull out the entry view the group
        // registers; the first action must be week_task_entry.
        ModuleRoom.core(IBasicFunctionCore.class, null, Collections.singletonMap("setAction", a -> actions.add((ActionInfo) a[0])));
        // Starting the group by class name must query the task list for 1001.
        room.start("com.yy.live.module.startask.StarTaskGroup");
        assertTrue(cavalier.toString(), cavalier.contains("queryTaskList[1001]"));
        assertEquals("week_task_entry", actions.get(0).actionTag);
        // The entry view comes from the action's callback, and its award mark starts GONE.
        View entry = actions.get(0).mActionViewCallBack.onSetView();
        assertEquals(View.GONE, entry.findViewById(R.id.week_task_award).getVisibility());

        // the app-start task (id 2) is done: the entry shows its reward mark and the reward page opens
        RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(1, 2, 3, "启动APP", "每日任务"));
        ModuleRoom.idle();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.week_task_award).getVisibility());
        WeekTaskDialogFragment page = shownTaskPage(room.activity);
        assertTrue(page.isShowing());
        // Only the end of the url is compared, so the base address is left open. The query order
        // is anchorUid, topSid, subSid, userUid, dateStr.
        assertTrue(page.getArguments().getString("url"),
                page.getArguments().getString("url").endsWith("/task/reward.html?anchorUid=2002&topSid=1&subSid=2&userUid=1001&dateStr=20261211"));
    }
}
