/*
 * Opens the v2 turntable with three coupons and one gift in its config, then feeds it the props
 * answer the core would send. That answer shows no coupons left, which makes the coupon count read
 * 0 and pops the guide dialog with the guide URL. The answer also sets how many of the gift the
 * user owns, and tapping the gift's item in the props row opens a detail dialog with that count
 * and an enabled send button. The turntable core's calls are recorded in `turntable`, and the
 * first check is that opening the component asks for the tools.
 */
package com.yy.mobile.ui.turntable.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.v2.TurnTableComponentV2;
import com.yy.mobile.ui.turntable.v2.dialog.TurntablePropsDetailDialog;
import com.yy.mobile.ui.widget.horizontallist.HListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TurnTableGuideTest {
    private final List<String> turntable = new ArrayList<>();
    /**
     * Built for each test instance, so every test gets a new activity, and tearDown destroys it.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();

    @After
    public void tearDown() {
        controller.destroy();
        new ModuleRoom().close();
        TurntablePropsDetailDialog.TurntablePropsDetailDialogUIShow = false;
        TurnTableManager.turnTableEntryInfo = new TurnTableEntryInfo();
        LoginUtil.logout();
    }

    @Test
    public void noSpinsLeftPopsTheGuideAndAPropShowsItsDetails() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        LoginUtil.login(1001L, ThirdType.None);
        ModuleRoom.core(IChannelTurntableCore.class, turntable);
        ModuleRoom.core(IBigWinnerCore.class, null);
        TurnTableEntryInfo info = new TurnTableEntryInfo();
        // Three coupons to start with, so the 0 shown later can only come from the props answer.
        info.coupon_qty = 3;
        TurnTableEntryInfo.PageCfg cfg = new TurnTableEntryInfo.PageCfg();
        cfg.times = 1;
        info.lotteryCfgs.add(cfg);
        TurnTableEntryInfo.GiftCfg car = new TurnTableEntryInfo.GiftCfg();
        // The car's id 7 is the key that the props answer's item info uses for the count the user
        // owns.
        car.id = 7;
        car.type = 1;
        car.name = "跑车";
        car.tips = "送给主播的跑车";
        info.gifts.add(car);
        TurnTableManager.turnTableEntryInfo = info;
        FragmentActivity activity = controller.get();
        TurnTableComponentV2.popuComponent(activity, "");
        // Looper time, not wall-clock time, is advanced by 600 ms so that the show transaction and
        // the component's first requests run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TurnTableComponentV2 component = (TurnTableComponentV2) activity.getSupportFragmentManager().findFragmentByTag("turntablecomponentV2");
        assertTrue(turntable.toString(), turntable.contains("queryTools"));

        // the core's props answer: two cars and no coupons left
        Map<String, String> props = new HashMap<>();
        // Gift 7 maps to 2 owned, which the detail dialog shows below as "(拥有:2个)".
        props.put("item_info_v1", "7=2");
        props.put("coupon_qty", "0");
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs(0, props, new ArrayList<>()));
        // The RxBus post and ModuleRoom.idle together let the component handle the answer on the
        // main looper before its views are read.
        ModuleRoom.idle();
        assertEquals("0", ((TextView) component.rootView.findViewById(R.id.turntable_lottery_number)).getText().toString());
        TurnTableGuideDialogFragment guide = (TurnTableGuideDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TurnTableGuideDialogFragment");
        assertTrue(guide.isShowing());
        assertEquals(TurnTableGuideControl.TurnTableGuideWebUrl, guide.getArguments().getString("url"));

        // The props row is the first child of the props container. The click at position 0 selects
        // the car, the only gift in the config.
        HListView row = (HListView) ((ViewGroup) component.rootView.findViewById(R.id.props_container)).getChildAt(0);
        row.performItemClick(null, 0, 0);
        ModuleRoom.idle();
        TurntablePropsDetailDialog detail = (TurntablePropsDetailDialog) activity.getSupportFragmentManager().findFragmentByTag("TurntablePropsDetailDialog");
        assertEquals("跑车", ((TextView) detail.getView().findViewById(R.id.tv_notice_gift_name_v2)).getText().toString());
        assertEquals("(拥有:2个)", ((TextView) detail.getView().findViewById(R.id.tv_notice_gift_num_v2)).getText().toString());
        // The send button is enabled here, where the props answer gave an owned count of 2.
        assertTrue(detail.getView().findViewById(R.id.tv_goto_send_gift_v2).isEnabled());
        // Dismissed and idled so that no dialog is left in the middle of a transaction when
        // tearDown destroys the activity.
        component.dismissAllowingStateLoss();
        ModuleRoom.idle();
    }
}
