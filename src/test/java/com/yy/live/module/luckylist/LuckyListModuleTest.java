/*
 * Checks the lucky-list popup for a turntable chest. The test posts a runway queue message
 * carrying the gift, the viewer's grab result and the lucky-list reply, all for treasure id t1.
 * The popup must then show the sender, the member count and a list led by the viewer's own grab.
 * Its button must post a turntable open request and close the popup.
 */
package com.yy.live.module.luckylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.turntable.popuptips.LuckyListPopupComponent;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class LuckyListModuleTest {
    private final ModuleRoom room = new ModuleRoom();

    @After
    public void tearDown() {
        room.close();
        LoginUtil.logout();
    }

    /**
     * Builds a map from alternating key and value arguments, so map("a", "1", "b", "2") gives
     * {a=1, b=2}; an odd count throws on the last key.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /**
     * Reads the text of the index-th child of a list row, which must be a TextView.
     */
    private static String text(View row, int index) {
        return ((TextView) ((ViewGroup) row).getChildAt(index)).getText().toString();
    }

    @Test
    public void theChestsLuckyListPopsUpWithTheViewersGrabAndLeadsToTheTurntable() throws Exception {
        LoginUtil.login(1001L, ThirdType.None);
        UserInfo me = new UserInfo();
        me.nickName = "我";
        // The user core answers getCacheLoginUserInfo with the viewer's info, whose nickname the
        // first row must show.
        ModuleRoom.core(IUserCore.class, null, Collections.singletonMap("getCacheLoginUserInfo", a -> me));
        ModuleRoom.core(IMobileLiveCore.class, null);
        room.start("com.yy.live.module.luckylist.LuckyListGroup");

        // a turntable big gift from 阿星 comes to the gift runway; its chest is grabbed for 50 red diamonds
        TurnTableLottoryInfo gift = new TurnTableLottoryInfo();
        gift.treasureId = "t1";
        gift.fromName = "阿星";
        QueueMessage message = new QueueMessage();
        message.object = gift;
        // The gift travels in message.object of the queue event.
        PluginBus.INSTANCE.get().post(new IQueueClient_onExecute_EventArgs(message));
        // The grab reply gives the viewer 50 red diamonds for chest t1, which later shows as x50
        // in the viewer's row.
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs(0, map("treasure_id", "t1", "RED_DIAMOND", "50"), new ArrayList<>()));
        List<Map<String, String>> top = Arrays.asList(map("uid", "1", "nick_name", "小满", "grab_val", "100"),
                map("uid", "2", "nick_name", "大黄", "grab_val", "80"), map("uid", "3", "nick_name", "阿花", "grab_val", "60"));
        // mem_count 5 feeds the member-count line, while the list itself carries three entries.
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs(0,
                map("treasure_id", "t1", "mem_count", "5", "gift_id", "1", "gift_type", "2"), top));
        ModuleRoom.idle();

        LuckyListPopupComponent popup = (LuckyListPopupComponent) room.activity.getSupportFragmentManager().findFragmentByTag("LuckyListPopupComponent");
        assertTrue(popup.isShowing());
        View view = popup.getView();
        assertEquals("感谢阿星送酷炫大礼", ((TextView) view.findViewById(R.id.tv_sender_name)).getText().toString());
        assertEquals("共被5位幸运儿抢到!", ((TextView) view.findViewById(R.id.tv_person_num)).getText().toString());
        // the viewer's own grab, below the top three, leads the list
        ViewGroup rows = view.findViewById(R.id.lucky_list_ll);
        // Three top entries plus the viewer's row make four rows; the viewer's row comes first and
        // the top entries follow in the given order.
        assertEquals(4, rows.getChildCount());
        assertEquals("我", text(rows.getChildAt(0), 1));
        // In a row, child 1 holds the name and child 3 the amount, written as x followed by the
        // grabbed value.
        assertEquals("x50", text(rows.getChildAt(0), 3));
        assertEquals("小满", text(rows.getChildAt(1), 1));

        List<Object> opens = new ArrayList<>();
        // Subscribes before the click so the open request is captured; disposing right after keeps
        // the subscription from outliving the test.
        Disposable d = RxBus.getDefault().register(IChannelTurntableClient_requestOpenTurnTable_EventArgs.class).subscribe(opens::add);
        view.findViewById(R.id.goto_turntable_btn).performClick();
        ModuleRoom.idle();
        d.dispose();
        assertEquals(1, opens.size());
        // The same click also dismisses the popup.
        assertFalse(popup.isShowing());
    }
}
