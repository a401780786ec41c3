/*
 * Runs TreasureGroup in a startask ModuleRoom with proxy cores for channel, true-love, program
 * info and statistics, driving it with RxBus and PluginBus events. The first test covers the
 * follow badge, the group page and the expiry notice; the second covers task guidance and the
 * task-done messages. Both log in as uid 1001, with anchor 2002 as the top mic. tearDown resets
 * the static state the tests change: login, the LoginApi, the anchor entry, the danmu switch and
 * the revenue subscription.
 */
package com.yy.live.module.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.PopupWindow;

import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;
import io.reactivex.disposables.Disposable;
import org.robolectric.RuntimeEnvironment;

import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryIsTLOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.programinfo.uicore.IProgramInfoCore;
import com.yy.mobile.ui.truelove.TreasureNewMainEntrance;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.truelove.TrueLoveInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class TreasureModuleTest {
    private final ModuleRoom room = new ModuleRoom();
    /**
     * Subscription to revenue messages, set only by the second test and disposed in tearDown.
     */
    private Disposable revenue;

    @After
    public void tearDown() {
        room.close();
        CoreApiManager.getInstance().putApi(LoginApi.class, null);
        LoginUtil.logout();
        // Removes the anchor entry the second test puts into the static trueLoveAnchors map.
        TrueLoveInfo.MyTrueLoveInfo.trueLoveAnchors.remove(new Uint32(2002));
        LiveDanMuUtil.getInstance().open(false);
        if (revenue != null) {
            revenue.dispose();
        }
    }

    @Test
    public void aFollowShowsTheGroupBadgeWhichOpensTheGroupPageAndAnExpiringMembershipIsTold() throws Exception {
        LoginUtil.login(1001L, ThirdType.None);
        // A LoginApi proxy that answers isLogined with true and any other method with null.
        CoreApiManager.getInstance().putApi(LoginApi.class, java.lang.reflect.Proxy.newProxyInstance(LoginApi.class.getClassLoader(),
                new Class<?>[]{LoginApi.class}, (p, m, a) -> m.getName().equals("isLogined") ? true : null));
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 2;
        Map<String, Function<Object[], Object>> inChannel = new HashMap<>();
        inChannel.put("getCurrentChannelInfo", a -> channel);
        // Top mic id 2002 is the anchor uid, which appears in queryAnchorRoomId and in the page
        // URL.
        inChannel.put("getCurrentTopMicId", a -> 2002L);
        ModuleRoom.core(IChannelLinkCore.class, null, inChannel);
        List<String> trueLove = new ArrayList<>();
        ModuleRoom.core(ITrueLoveCore.class, trueLove);
        List<View> badges = new ArrayList<>();
        // The single answer stores each badge view the module hands to addRealLoveView.
        ModuleRoom.core(IProgramInfoCore.class, null, Collections.singletonMap("addRealLoveView", a -> badges.add((View) a[0])));
        ModuleRoom.core(IHiidoStatisticCore.class, null);
        room.start("com.yy.live.module.treasure.TreasureGroup");

        // the viewer follows the anchor: the module asks for the anchor's group room, which is this channel
        PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(2002L, "", false, true));
        // Exactly one anchor room query, for anchor 2002, must follow the follow event.
        assertEquals(trueLove.toString(), 1, Collections.frequency(trueLove, "queryAnchorRoomId[2002]"));
        // The reply's room id 1 equals channel.topSid, so the anchor's group room is this channel
        // and the badge is added.
        RxBus.getDefault().post(new ITrueLoveClient_onQueryAnchorRoomId_EventArgs(1L, Collections.singletonMap("channeltype", "1")));
        ModuleRoom.idle();
        assertEquals(1, badges.size());
        assertEquals(View.VISIBLE, badges.get(0).findViewById(R.id.treasure_icon_new).getVisibility());

        // a tap on the badge opens the group's main page
        badges.get(0).findViewById(R.id.treasure_icon_new).performClick();
        ModuleRoom.idle();
        TreasureNewMainEntrance page = (TreasureNewMainEntrance) room.component.getChildFragmentManager().findFragmentByTag("truelove_tag");
        assertTrue(page.isShowing());
        // anchorUid 2002 is the top mic, topSid 1 and subSid 2 come from the channel, and userUid
        // 1001 is the login.
        assertTrue(page.getUrl(), page.getUrl().endsWith("/truelove/index.html?anchorUid=2002&topSid=1&subSid=2&userUid=1001#/treasure"));
        // Dismissing the page first lets the next step show that openTreasure opens it again.
        page.dismissAllowingStateLoss();
        ModuleRoom.idle();
        // so does the host's openTreasure
        RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
        ModuleRoom.idle();
        assertTrue(((TreasureNewMainEntrance) room.component.getChildFragmentManager().findFragmentByTag("truelove_tag")).isShowing());

        // a membership of this room ending in 3 days is told after 5 minutes in the room
        TrueLoveInfo.TrueLoveUserData member = new TrueLoveInfo.TrueLoveUserData();
        // leftday 3 becomes the "3天后" text, and roomid 1 matches the channel's top sid.
        member.leftday = new Uint32(3);
        member.roomid = new Uint32(1);
        member.xufeiClick = new Uint32(0);
        RxBus.getDefault().post(new ITrueLoveClient_onQueryIsTLOverDue_EventArgs(1001L, 2002L, member));
        // The notice appears only once the main looper clock has moved 5 minutes forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        TextView days = room.layer.findViewById(R.id.tv_duo_notice_time);
        assertTrue(days.isShown());
        assertEquals("3天后", days.getText().toString());
    }
    @Test
    public void groupTasksAreGuidedAndADoneTaskGoesToChatAndDanmu() throws Exception {
        LoginUtil.login(1001L, ThirdType.None);
        // The channel's sids are left at their default values in this test.
        ChannelInfo channel = new ChannelInfo();
        List<ChannelMessage> chat = new ArrayList<>();
        Map<String, Function<Object[], Object>> inChannel = new HashMap<>();
        inChannel.put("getCurrentChannelInfo", a -> channel);
        // Chat messages the module appends are collected for the assertions below.
        inChannel.put("appendChannelMsg", a -> chat.add((ChannelMessage) a[0]));
        ModuleRoom.core(IChannelLinkCore.class, null, inChannel);
        UserInfo me = new UserInfo();
        me.nickName = "小明";
        ModuleRoom.core(IUserCore.class, null, Collections.singletonMap("getCacheLoginUserInfo", a -> me));
        ModuleRoom.core(ITrueLoveCore.class, null);
        ModuleRoom.core(IProgramInfoCore.class, null);
        ModuleRoom.core(IHiidoStatisticCore.class, null);
        // Puts anchor 2002 into the user's true-love anchors, so the viewer counts as a member of
        // this anchor's group.
        TrueLoveInfo.MyTrueLoveInfo.trueLoveAnchors.put(new Uint32(2002), new TrueLoveInfo.TrueLoveUserData());
        // Danmu is switched on so the done task queues one danmu item; tearDown switches it off
        // again.
        LiveDanMuUtil.getInstance().open(true);
        List<IPublicChatBroadcastClient_appendRevenueMessage_EventArgs> revenueMessages = new ArrayList<>();
        // Subscribes before the room starts so no revenue message is missed.
        revenue = PluginBus.INSTANCE.get().register(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs.class).subscribe(revenueMessages::add);
        room.start("com.yy.live.module.treasure.TreasureGroup");

        // a task is given: the guide tells it at once, the task tip offers the gift 5 minutes later
        Map<String, String> task = new HashMap<>();
        // Type "1" gives the task; its score 10 is shown at once in the guide.
        task.put("type", "1");
        task.put("score", "10");
        RxBus.getDefault().post(new ITrueLoveClient_onQueryMobPushRsp_EventArgs(1001L, 2002L, task));
        ModuleRoom.idle();
        assertEquals("赠送一个珍爱专属礼物", ((TextView) room.layer.findViewById(R.id.truelove_txt_new_1)).getText().toString());
        assertEquals("10", ((TextView) room.layer.findViewById(R.id.three_txt_new_3)).getText().toString());
        assertTrue(room.layer.findViewById(R.id.truelove_txt_new_1).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // The task tip is the latest popup window the application shadow saw after 5 minutes of
        // looper time.
        PopupWindow taskTip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(taskTip.isShowing());
        assertTrue(taskTip.getContentView().findViewById(R.id.giftD) != null);

        // the task is done: chat, danmu and the revenue line tell it, the guide moves on to the daily gift
        task.put("type", "2");
        RxBus.getDefault().post(new ITrueLoveClient_onQueryMobPushRsp_EventArgs(1001L, 2002L, task));
        ModuleRoom.idle();
        assertEquals(1, chat.size());
        assertEquals("小明", chat.get(0).nickname);
        assertEquals("完成了珍爱团任务，贡献了10积分", chat.get(0).text);
        assertEquals(1, LiveDanMuUtil.getInstance().getQueueSize());
        assertEquals(1, revenueMessages.size());
        // The revenue line starts with " medelIcon" before the nickname, and its spannable carries
        // exactly one ImageSpan.
        assertEquals(" medelIcon小明完成了珍爱团任务，贡献了10积分", revenueMessages.get(0).mMsg.text);
        SpannableStringBuilder line = revenueMessages.get(0).mMsg.spannable;
        assertEquals(1, line.getSpans(0, line.length(), ImageSpan.class).length); // the group medal in front
        // After the task is done, the guide text switches to the daily gift prompt.
        assertEquals("每天送礼物给主播", ((TextView) room.layer.findViewById(R.id.truelove_txt_new_1)).getText().toString());
    }
}
