/*
 * Runs ChannelLinkSubListActivity against recording proxies for the channel-link and
 * dispense-channel cores, registered through LiveRoomFixture, and walks one sub-channel join from
 * start to finish. Tapping the sub-channel asks the dispense core for the channel type, and the
 * type reply supplies a template id. A 401 channel error then brings up a password dialog, and the
 * join is retried with the password. A join-success event finishes the activity with the chosen
 * channel in its result. The joins list collects the link core's calls and typeRequests the
 * dispense core's. tearDown registers null for both cores so later tests do not see them.
 */
package com.yy.mobile.ui.channellinklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreError;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.dispensechannel.IDispenseChannelCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class ChannelLinkSubListActivityTest {

    @After
    public void tearDown() {
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IDispenseChannelCore.class, null);
    }

    private static ChannelInfo channel(long top, long sub, String name, int online) {
        ChannelInfo info = new ChannelInfo();
        info.topSid = top;
        info.subSid = sub;
        info.channelName = name;
        info.onlineCount = online;
        return info;
    }

    @Test
    public void aChosenSubChannelIsJoinedWithItsPasswordAndReturnedToTheRoom() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo lobby = channel(1L, 1L, "大厅", 3);
        ChannelInfo room = channel(1L, 2L, "二号房", 0);
        // The lobby lists the room as its only sub-channel, and the TreeMap keyed by subSid gives
        // the room 7 online.
        lobby.subChannelList = new ArrayList<>(Collections.singletonList(room));
        TreeMap<Long, Integer> online = new TreeMap<>();
        online.put(2L, 7);
        List<String> joins = new ArrayList<>();
        HashMap<String, Function<Object[], Object>> channelCore = new HashMap<>();
        channelCore.put("getChannelInfoList", a -> new ArrayList<>(Collections.singletonList(lobby)));
        channelCore.put("getSubChannelOnline", a -> online);
        channelCore.put("getCurrentChannelInfo", a -> channel(1L, 1L, "大厅", 3));
        LiveRoomFixture.registerCore(IChannelLinkCore.class, joins, channelCore);
        List<String> typeRequests = new ArrayList<>();
        LiveRoomFixture.registerCore(IDispenseChannelCore.class, typeRequests);

        ChannelLinkSubListActivity activity = Robolectric.buildActivity(ChannelLinkSubListActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list_sub_channel);
        View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("大厅", ((TextView) group.findViewById(R.id.tv_channel_title)).getText().toString());
        // The group's count reads 10: the lobby's own 3 plus the 7 that its sub-channel has in the
        // online map.
        assertEquals("10", ((TextView) group.findViewById(R.id.tv_online_count)).getText().toString());

        list.expandGroup(0);
        // With group 0 expanded, flat position 0 is its header and position 1 is its first child,
        // the room.
        list.performItemClick(new View(activity), 1, 0);
        assertEquals(1, typeRequests.size());
        // The type reply carries template_id tpl9, which both join attempts below must pass on.
        PluginBus.INSTANCE.get().post(new com.duowan.mobile.entlive.events.IDispenseChannelClient_onRequestChannelType_EventArgs(
                "1", "2", "1", "2", 0, 0L, Collections.singletonMap("template_id", "tpl9")));
        RxBus.getDefault().post(new IChannelLinkClient_onChangeChannelError_EventArgs(1L, 2L, null,
                new CoreError(CoreError.Domain.Channel, 401)));
        // The 401 channel error is expected to open a dialog holding a password field and a 确定
        // button.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialog, EditText.class, null)).setText("8888");
        find(dialog, TextView.class, "确定").performClick();
        // The last two recorded calls are the join without a password, with its fourth argument
        // empty, and the retry with 8888; both carry tpl9.
        assertTrue(joins.toString(), joins.get(joins.size() - 2).startsWith("changeSubChannel[1, 2, false, , tpl9"));
        assertTrue(joins.toString(), joins.get(joins.size() - 1).startsWith("changeSubChannel[1, 2, false, 8888, tpl9"));

        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(room));
        ShadowLooper.idleMainLooper();
        // Joining the room must end the activity with RESULT_OK and put the room's sid, ssid and
        // template id in the result extras.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList(1L, 2L, "tpl9"), Arrays.asList(result.getLongExtra("channel_sid", 0),
                result.getLongExtra("channel_ssid", 0), result.getStringExtra("channel_templateId")));
    }

    /**
     * Searches the view tree depth-first and returns the first view that is an instance of type
     * and, when text is not null, shows exactly that text. When text is given, the view is cast to
     * TextView, so type must then be a TextView kind. Returns null when nothing matches.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
