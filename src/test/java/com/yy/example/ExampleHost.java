package com.yy.example;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.yy.android.small.plugin.PluginManager;
import com.yy.mobile.host.HostCores;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.live.LiveCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The example host: it does the host app's part and no more. It registers its cores, hands the plugin manager to
 * {@code PluginEntryPoint.initialize}, then asks {@code mainEntry} to join a channel, and prints what the plugin did.
 * Run it with {@code mvn -B -q test -Dtest=ExampleHost}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        HostCores.registerAll();
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        System.out.println("plugin started; its viewing room: " + ViewingRoomProcessor.getInstance().getUpgradeRoomClz());
        System.out.println("gift service api: " + CoreApiManager.getInstance().getApi(IGiftServiceApi.class).getClass().getName());

        final List<LiveCore.JoinChannelIntent> joins = new ArrayList<>();
        LiveCore.setJoinChannelHandler((context, intent) -> joins.add(intent));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("MAIN_ACTIVITY_ON_NEW_INTENT").putExtra("KEY", "k")
                .putExtra("channel_sid", 87654321L).putExtra("channel_ssid", 87654321L), main, null);
        for (LiveCore.JoinChannelIntent join : joins) {
            System.out.println("host asked to join channel " + join.getSid() + "/" + join.getSsid());
        }
        assertEquals(1, joins.size());
    }
}
