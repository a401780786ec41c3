/*
 * Runs the gift PK inside a full room opened by HostLiveRoom. The activities core stub serves one
 * PublishProcessor per notice class, and LiveRoomFixture records gift core calls into giftCalls.
 * After login and the entertainment template are set, the test finds the gift PK component among
 * the room's components and sends a start notice and a pick notice. It clicks the left pick button
 * and checks that the gift panel opens and sends to the left anchor; a paid-gift event for that
 * anchor must then draw the score increase. tearDown closes the room and undoes each registration,
 * config entry and the login.
 */
package com.yy.mobile.ui.pk.giftmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.core.INewPkActivitiesCore;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.gift.GiftComponent;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.processors.PublishProcessor;

/** The gift PK in the room the example host opens: choosing an anchor opens the gift panel for him. */
@RunWith(RobolectricTestRunner.class)
public class NewPkActivitiesGiftComponentTest {

    /**
     * Filled on demand by the component's getNotificationNew calls, so notice() only works for a
     * class already requested.
     */
    private final Map<Class<?>, PublishProcessor<Object>> notices = new HashMap<>();
    private HostLiveRoom host;

    /**
     * Each notice is followed by HostLiveRoom.idle(), so its effects are visible before the next
     * step.
     */
    private void notice(Object notice) {
        notices.get(notice.getClass()).onNext(notice);
        HostLiveRoom.idle();
    }

    @After
    public void tearDown() {
        host.close();
        CoreFactory.registerCore(INewPkActivitiesCore.class, null);
        CoreFactory.registerCore(IGiftCore.class, null);
        // Removes gift type 20001, which was added in the test.
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
        // A null name clears the template's plugin entry set in the test.
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
        LoginUtil.logout();
    }

    @Test
    public void choosingAnAnchorOpensTheGiftPanelForHimAndHisGiftsMoveTheScore() throws Exception {
        CoreFactory.registerCore(INewPkActivitiesCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INewPkActivitiesCore.class}, (p, m, a) -> m.getName().equals("getNotificationNew")
                        ? notices.computeIfAbsent((Class<?>) a[0], c -> PublishProcessor.create()) : Single.never()));
        List<String> giftCalls = new ArrayList<>();
        LiveRoomFixture.registerCore(IGiftCore.class, giftCalls);
        // Paid gift 20001 is registered before the room opens; the send call below is expected to
        // carry this type.
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.name = "玫瑰";
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rose);
        LoginUtil.login(7L, ThirdType.None);
        // The entertainment entry for the template is set before the room is opened.
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        host = new HostLiveRoom();
        android.app.Activity room = host.open(1001L, 1001L);
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later
        NewPkActivitiesGiftComponent component = null;
        // component stays null if the room has no gift PK component, and its first use below then
        // fails.
        for (IComponent c : ViewingRoomProcessor.getInstance().getCurrentRoom().getRoot().getComponents()) {
            if (c instanceof NewPkActivitiesGiftComponent) component = (NewPkActivitiesGiftComponent) c;
        }

        Activity.ActStartNotice start = new Activity.ActStartNotice();
        // Start first, then pick, both with type 3.
        start.type = 3;
        notice(start);
        Activity.ActPickNotice pick = new Activity.ActPickNotice();
        pick.type = 3;
        pick.status = 2;
        pick.leftTime = 60;
        pick.anchorOne = new Activity.AnchorPickInfo();
        // Left anchor aid 11, right anchor aid 22; the left pick button is expected to target 11.
        pick.anchorOne.aid = 11L;
        pick.anchorOne.giftType = -1L;
        pick.anchorTwo = new Activity.AnchorPickInfo();
        pick.anchorTwo.aid = 22L;
        notice(pick);
        component.requireView().findViewById(R.id.iv_gift_pk_portrait_left_pick_btn).performClick();
        HostLiveRoom.idle();
        // The gift panel is looked up in the room activity by its tag, spelled as it stands.
        Fragment panel = ((android.support.v4.app.FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("gift_componet");
        assertTrue(panel instanceof GiftComponent && panel.isVisible());
        // Cleared so that only calls made by the send click are checked.
        giftCalls.clear();
        panel.requireView().findViewById(R.id.btn_send_gift).performClick();
        // The expected arguments begin with gift 20001 and the left anchor 11.
        assertTrue(giftCalls.toString(), giftCalls.contains("sendGift[20001, 11, 1, 0]"));

        Map<String, String> extend = new HashMap<>();
        extend.put("Y_Price", "100");
        // Paid-gift result from uid 7 to anchor 11 for gift 20001, with Y_Price 100 in the extend
        // map.
        PluginBus.INSTANCE.get().post(new IGiftClient_onSendPaidGiftExtend_EventArgs(0, 7L, 11L, 20001, 10, extend));
        HostLiveRoom.idle();
        // "+100" drawn as four images
        assertEquals(4, ((ViewGroup) component.requireView().findViewById(R.id.ly_increase_portrait_gift_pk_left)).getChildCount());
    }
}
