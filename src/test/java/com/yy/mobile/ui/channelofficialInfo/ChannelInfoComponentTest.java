/*
 * Shows a ChannelInfoComponent dialog over a bare FragmentActivity, with a logged-in user and six
 * cores registered through LiveRoomFixture. It checks the channel header, the programme-preview
 * list and one reservation. The official-info core records its calls into official, and the test
 * drives the page by clicks and RxBus result events, idling the main looper after each. tearDown
 * destroys the activity held in controller, logs out and clears every core in CORES.
 */
package com.yy.mobile.ui.channelofficialInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.channelofficialInfo.uicore.IChannelInfoOfficialUICore;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The official channel page: channel id and name, and the programme previews a viewer reserves. */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoComponentTest {
    /**
     * Lists every core the test registers; tearDown registers null for each one.
     */
    private static final List<Class<?>> CORES = Arrays.asList(IChannelLinkCore.class, IChannelInfoOfficialUICore.class,
            IChannelOfficialInfoCore.class, IRichTopCore.class, IHiidoStatisticCore.class, ISubscribeCore.class);

    /**
     * Kept as a field so that tearDown can destroy the activity the test built.
     */
    private org.robolectric.android.controller.ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        LoginUtil.logout();
        for (Class<?> c : CORES) {
            CoreFactory.registerCore(c, null);
        }
    }

    @Test
    public void showsTheChannelAndReservesAProgrammePreview() {
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 5000L;
        channel.channelName = "官方频道";
        Map<String, Function<Object[], Object>> link = new HashMap<>();
        link.put("getCurrentChannelInfo", a -> channel);
        link.put("getChannelState", a -> ChannelState.In_Channel);
        // The link core answers getCurrentChannelInfo with the channel above and getChannelState
        // with In_Channel from the map.
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null, link);
        List<String> official = new ArrayList<>();
        LiveRoomFixture.registerCore(IChannelOfficialInfoCore.class, official);
        for (Class<?> c : Arrays.asList(IChannelInfoOfficialUICore.class, IRichTopCore.class, IHiidoStatisticCore.class, ISubscribeCore.class)) {
            LiveRoomFixture.registerCore(c, null);
        }
        LoginUtil.login(1L, ThirdType.None);

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        ChannelInfoComponent page = new ChannelInfoComponent();
        page.show(activity.getSupportFragmentManager(), "ChannelInfoComponent");
        ShadowLooper.idleMainLooper();
        View root = page.getView();
        // The id line is built from topSid 5000 and the title from channelName.
        assertEquals("直播间号：5000", ((TextView) root.findViewById(R.id.channel_id)).getText().toString());
        assertEquals("官方频道", ((TextView) root.findViewById(R.id.channel_info_title)).getText().toString());

        // Tapping llt_right must ask the official-info core for the preview list.
        root.findViewById(R.id.llt_right).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(official.toString(), official.contains("requestProgramPreList"));
        ProgramPreItemInfo preview = new ProgramPreItemInfo();
        preview.eventId = 7;
        preview.uid = 99L;
        preview.title = "晚间歌会";
        // A result code of 0 with one preview, event 7 from uid 99, fills the list.
        RxBus.getDefault().post(new IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs(0, new ArrayList<>(Collections.singletonList(preview))));
        ShadowLooper.idleMainLooper();

        ListView list = root.findViewById(R.id.program_pre_list_view);
        ListAdapter adapter = list.getAdapter();
        // Calling getView with a null convertView binds a fresh item, so each read reflects the
        // adapter's current data.
        View item = adapter.getView(0, null, list);
        assertEquals("晚间歌会", ((TextView) item.findViewById(R.id.pre_title_d)).getText().toString());
        TextView reserve = item.findViewById(R.id.pre_follow_btn_d);
        assertEquals(activity.getString(R.string.preview), reserve.getText().toString());

        reserve.performClick();
        // The tap must record a reservation for event 7 with a second argument of 0.
        assertTrue(official.toString(), official.contains("reserveProgramPreResult[7, 0]"));
        // Reporting success for event 7 must switch the button to the previewed text and the info
        // line to a count of 1.
        RxBus.getDefault().post(new IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs(true, 7, new Uint32(0)));
        ShadowLooper.idleMainLooper();
        TextView reserved = adapter.getView(0, null, list).findViewById(R.id.pre_follow_btn_d);
        assertEquals(activity.getString(R.string.previewed), reserved.getText().toString());
        assertTrue(((TextView) adapter.getView(0, null, list).findViewById(R.id.pre_info_d)).getText().toString().endsWith("1人预订"));
    }
}
