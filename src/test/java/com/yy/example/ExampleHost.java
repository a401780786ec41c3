/*
 * One Robolectric test walks the host's path through the plugin. It starts the plugin, captures
 * the join request that mainEntry makes, opens the room for those ids, prints each component and
 * its container, posts gift, chat and combo events, and gathers the texts on screen. The only
 * assertion is that exactly one join was requested; everything else is printed. Static state
 * shared across the plugin (the template's scene, the gift config, the join handler) is set along
 * the way and reset at the end.
 */
package com.yy.example;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.live.LiveCore;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The example host: it does the host app's part and no more. It registers its cores and hands the plugin manager to
 * {@code PluginEntryPoint.initialize} ({@link HostLiveRoom}), asks {@code mainEntry} to join a channel, opens the live
 * room for it as its navigation would, posts a few of its events and prints what the room shows.
 * Run it with {@code mvn -B -q test -Dtest=ExampleHost}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        HostLiveRoom host = new HostLiveRoom();
        // Printed right after HostLiveRoom is built, so these lines show what starting the plugin
        // registered.
        System.out.println("plugin started; its viewing room: " + ViewingRoomProcessor.getInstance().getUpgradeRoomClz());
        System.out.println("gift service api: " + CoreApiManager.getInstance().getApi(IGiftServiceApi.class).getClass().getName());
        // the host's config: its entertainment template is the "entertainment" scene
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");

        final List<LiveCore.JoinChannelIntent> joins = new ArrayList<>();
        // The handler records each join intent instead of navigating, so the test can read the sid
        // and ssid that mainEntry asked for.
        LiveCore.setJoinChannelHandler((context, intent) -> joins.add(intent));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The channel travels as the channel_sid and channel_ssid extras, both 87654321. The
        // assertion below needs mainEntry to turn this intent into exactly one join request.
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("MAIN_ACTIVITY_ON_NEW_INTENT").putExtra("KEY", "k")
                .putExtra("channel_sid", 87654321L).putExtra("channel_ssid", 87654321L), main, null);
        assertEquals(1, joins.size());
        LiveCore.JoinChannelIntent join = joins.get(0);
        System.out.println("host asked to join channel " + join.getSid() + "/" + join.getSsid() + "; opening the live room");

        // The room is opened for the captured ids, as the host's navigation would do after a join
        // request.
        Activity activity = host.open(join.getSid(), join.getSsid());
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later
        IViewingRoom<IChannelBaseParam> room = ViewingRoomProcessor.getInstance().getCurrentRoom();
        System.out.println("room " + room.getClass().getSimpleName() + ", scene " + room.getCurrentScene().getSceneName()
                + ", joined " + host.joined);
        for (IComponent c : room.getRoot().getComponents()) {
            // Only Fragment components have a view to place. For other components, or a view with
            // no parent, the line shows just the class name.
            View view = c instanceof Fragment ? ((Fragment) c).getView() : null;
            // getResourceEntryName throws when the parent has no id, so every parent printed here
            // needs one.
            System.out.println("  component " + c.getClass().getSimpleName() + (view == null || view.getParent() == null ? ""
                    : " in " + activity.getResources().getResourceEntryName(((View) view.getParent()).getId())));
        }

        // the host's gift config (a paid gift), then its events: a chat message, a gift broadcast, a combo banner
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        // The config is registered under type 20001, the same type the broadcast and the combo
        // notice below use.
        rose.type = 20001;
        rose.name = "玫瑰";
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rose);
        GiftProtocol.PPaidGiftBroadcastSingle gift = new GiftProtocol.PPaidGiftBroadcastSingle();
        gift.type = 20001;
        gift.num = 5;
        gift.fromId = 5L;
        gift.fromName = "小明";
        gift.toId = 88L;
        // Gift events go through PluginBus, while the chat message below goes through
        // RxBus.getDefault.
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(gift));
        HostLiveRoom.idle();
        // A LinkedHashSet keeps texts in first-seen order and drops repeats, so the two scans
        // merge into one list.
        Set<String> texts = new LinkedHashSet<>();
        shownTexts(activity.getWindow().getDecorView(), texts); // the gift banner as it slides in (it stays 3 seconds)
        ChannelMessage message = new ChannelMessage();
        message.uid = 5;
        message.nickname = "amy";
        message.text = "hello room";
        RxBus.getDefault().post(new AppendChannelMessageEvent(message));
        PluginBus.INSTANCE.get().post(new IGiftClient_onComboAllChannelNotify_EventArgs("小明", 1L, 2L, 20001, 1,
                12345, 3, "主播", 0L, Collections.<String, String>emptyMap()));
        HostLiveRoom.idleFor(500);
        shownTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("the room shows: " + texts);

        // Undoes the shared setup: the scene entry is set back to null, the type 20001 gift config
        // is removed and the join handler is cleared, so later tests do not see them.
        host.close();
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
        LiveCore.setJoinChannelHandler(null);
    }

    /**
     * Depth-first walk that collects non-empty TextView texts. isShown is false when the view or
     * any ancestor is not visible, so a hidden subtree is skipped at its root.
     */
    private static void shownTexts(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // A TextView with empty text adds nothing, but its children, if any, are still walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
