/*
 * Checks the dialog shown when leaving a channel: it names the anchor, offers exit and
 * follow-and-exit, and following subscribes to the anchor, leaves the channel and finishes the
 * activity. The channel, subscribe and user cores are replaced by proxies that only record method
 * names and the first argument, so the test observes what the dialog calls, while the anchor's
 * name arrives through an RxBus user-info event.
 */
package com.yy.mobile.ui.leavechannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaveChannelTipComponentTest {
    /**
     * Each entry is a method name followed by its first argument, if any.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Every method of the core answers null; a method with a primitive return type would make the
     * proxy throw NullPointerException.
     */
    private void recordCore(Class<?> core) {
        CoreFactory.registerCore(core, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{core},
                (proxy, method, args) -> {
                    // No-argument calls record just the name, so leaving shows as "leaveChannel"
                    // and subscribing to 42 as "subscribe42".
                    calls.add(method.getName() + (args != null ? args[0] : ""));
                    return null;
                }));
    }

    @Test
    public void offersExitAndFollowAndExitThenFollowsTheAnchorAndLeaves() {
        recordCore(IChannelLinkCore.class);
        recordCore(ISubscribeCore.class);
        recordCore(IUserCore.class);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LeaveChannelTipComponent tip = new LeaveChannelTipComponent();
        Bundle bundle = new Bundle();
        // The anchor uid 42 matches the uid in the user-info event posted below.
        bundle.putLong("anchor_uid", 42L);
        tip.setArguments(bundle);

        tip.show(activity.getSupportFragmentManager(), "LeaveChannelHelper");
        // Idling lets the dialog create its view before the user info is posted.
        shadowOf(Looper.getMainLooper()).idle();
        UserInfo anchor = new UserInfo();
        anchor.nickName = "主播小明";
        // User info for uid 42 fills the anchor name shown in the dialog.
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(42L, anchor, false, null));

        assertEquals("主播小明", ((TextView) tip.getView().findViewById(R.id.leavechannel_anchor_name)).getText().toString());
        assertEquals("退出", ((TextView) tip.getView().findViewById(R.id.leavechannel_exit)).getText().toString());
        TextView followAndExit = tip.getView().findViewById(R.id.leavechannel_follow_exit);
        assertEquals("关注并退出", followAndExit.getText().toString());

        followAndExit.performClick();

        // One click both subscribes to anchor 42 and leaves the channel.
        assertTrue(calls.contains("subscribe42"));
        assertTrue(calls.contains("leaveChannel"));
        assertTrue(activity.isFinishing());
    }
}
