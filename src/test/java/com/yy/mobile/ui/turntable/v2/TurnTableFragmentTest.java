/*
 * Drives the v2 turntable's spin page through a whole spin and through the failure answers a spin
 * can get. A press sends setFastTimes to the core, and the page sends queryLottery once an
 * onFastTimes event arrives. A lottery result posted on PluginBus then updates the coupon count,
 * shows the lucky dialog, turns the pointer and shows the prize toast. Failure codes give a toast
 * or, for missing coupons, a dialog that offers the coupon gift on RxBus and closes the component.
 * Two more tests check the spin size with only a 1-spin page, and the rules button.
 */
package com.yy.mobile.ui.turntable.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs;
import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;
import com.yy.mobile.ui.turntable.v2.dialog.LuckyLotteryDialog;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class TurnTableFragmentTest {
    private final List<String> turntable = new ArrayList<>();
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    /**
     * Kept so that tearDown can dismiss a component still showing. A test whose component closed
     * itself sets this back to null.
     */
    private TurnTableComponentV2 component;

    @After
    public void tearDown() {
        if (component != null) {
            // Dismissed and idled before the activity is destroyed, so the component's own
            // teardown runs while its activity still exists.
            component.dismissAllowingStateLoss();
            ModuleRoom.idle();
        }
        controller.destroy();
        new ModuleRoom().close();
        LuckyLotteryDialog.LuckyLotteryDialogIsShow = false;
        TurnTableManager.turnTableEntryInfo = new TurnTableEntryInfo();
        LoginUtil.logout();
    }

    /** Opens the turntable as its entry does, for the given entry info; gives its spin page. */
    private TurnTableFragment openSpinPage(TurnTableEntryInfo info) {
        TurnTableManager.turnTableEntryInfo = info;
        FragmentActivity activity = controller.get();
        TurnTableComponentV2.popuComponent(activity, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        component = (TurnTableComponentV2) activity.getSupportFragmentManager().findFragmentByTag("turntablecomponentV2");
        return (TurnTableFragment) component.fragments.get(0);
    }

    private static TurnTableLotteryResult result(int code) {
        TurnTableLotteryResult result = new TurnTableLotteryResult();
        result.result = code;
        // Each result carries the same cost type of 10. Only the result code and the fields a test
        // sets differ.
        result.costType = 10;
        return result;
    }

    @Test
    public void aSpinAsksTheCoreTurnsToThePrizeAndShortCoinsGiveTheirMessage() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        LoginUtil.login(1001L, ThirdType.None);
        ModuleRoom.core(IChannelTurntableCore.class, turntable);
        ModuleRoom.core(IBigWinnerCore.class, null);
        ModuleRoom.core(IChannelLinkCore.class, null);
        TurnTableEntryInfo info = new TurnTableEntryInfo();
        info.status = 1;
        info.coupon_qty = 30;
        for (int times : new int[]{1, 10, 100}) {
            TurnTableEntryInfo.PageCfg cfg = new TurnTableEntryInfo.PageCfg();
            cfg.times = times;
            info.lotteryCfgs.add(cfg);
        }
        TurnTableFragment spin = openSpinPage(info);
        TextView coupons = component.rootView.findViewById(R.id.turntable_lottery_number);
        assertEquals("30", coupons.getText().toString());

        // 30 coupons: the 10-spin page is chosen; a press asks the core for 10 coupon spins, then to spin
        spin.lotteryBtn.performClick();
        // The press sends the coupon spin of 10 straight away. queryLottery is sent only after the
        // reply below.
        assertTrue(turntable.toString(), turntable.contains("setFastTimes[10, 1, 10]"));
        RxBus.getDefault().post(new IChannelTurntableClient_onFastTimes_EventArgs(0, 10, 1, 10));
        assertTrue(turntable.toString(), turntable.contains("queryLottery"));

        TurnTableLotteryResult won = result(0);
        won.showId = 3;
        won.banner = "恭喜获得 跑车x1";
        won.luckyGift = 20001;
        won.luckyGiftNum = 2;
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onLottery_EventArgs(won));
        ModuleRoom.idle();
        // After the win, the count reads 20, ten below the 30 shown before the 10-spin press.
        assertEquals("20", coupons.getText().toString());
        LuckyLotteryDialog lucky = (LuckyLotteryDialog) spin.getChildFragmentManager().findFragmentByTag("LuckyLotteryDialog");
        // The lucky dialog's gift name ends with the lucky gift count, 2, after an "x".
        assertTrue(((TextView) lucky.getView().findViewById(R.id.gift_name)).getText().toString().endsWith("x2"));
        // the pointer turns and stops in the middle of the third prize area, then the prize is shown
        for (int i = 0; i < 500 && !spin.toastView.isShow(); i++) {
            Thread.sleep(10);
            ModuleRoom.idle();
        }
        assertFalse(spin.mTurnTablePointer.isTurning());
        assertEquals(112.5f, spin.mTurnTablePointer.getAngle(), 0.01f);
        assertEquals("恭喜获得 跑车x1", spin.toastView.getToastView().getText().toString());
        // The button is enabled again once the pointer has stopped and the prize is shown.
        assertTrue(spin.lotteryBtn.isEnabled());

        // short of red diamonds, or of an unknown cause: a toast
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onLottery_EventArgs(result(2)));
        assertEquals("您的红钻券不足，请先兑换！", ShadowToast.getTextOfLatestToast());
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onLottery_EventArgs(result(9)));
        assertEquals("抽奖失败!换个姿势，再来一次~~", ShadowToast.getTextOfLatestToast());

        // short of coupons: a dialog offers the coupon gift and closes the turntable
        List<Object> offers = new ArrayList<>();
        // Subscribed before the code 12 result is posted, so the gift offer sent on the button
        // click is caught, and disposed before the count is checked.
        Disposable d = RxBus.getDefault().register(WebOpenGiftComponentEventArgs.class).subscribe(offers::add);
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onLottery_EventArgs(result(12)));
        ModuleRoom.idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView get = findText(dialog.getWindow().getDecorView(), "获取抽奖券");
        assertTrue(findText(dialog.getWindow().getDecorView(), "对不起\n您的抽奖券不足！") != null);
        // The click offers gift 1513 and also closes the turntable.
        get.performClick();
        ModuleRoom.idle();
        d.dispose();
        assertEquals(1, offers.size());
        assertEquals(1513, ((WebOpenGiftComponentEventArgs) offers.get(0)).getGiftId());
        assertFalse(component.isShowing());
        // Cleared because the component has already closed, so tearDown does not dismiss it again.
        component = null;
    }

    @Test
    public void manyCouponsWithOnlyTheOneSpinPageSpinOnce() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ModuleRoom.core(IChannelTurntableCore.class, turntable);
        ModuleRoom.core(IBigWinnerCore.class, null);
        ModuleRoom.core(IChannelLinkCore.class, null);
        TurnTableEntryInfo info = new TurnTableEntryInfo();
        info.status = 1;
        info.coupon_qty = 30;
        TurnTableEntryInfo.PageCfg cfg = new TurnTableEntryInfo.PageCfg();
        cfg.times = 1;
        info.lotteryCfgs.add(cfg);
        openSpinPage(info).lotteryBtn.performClick();
        assertTrue(turntable.toString(), turntable.contains("setFastTimes[1, 1, 10]"));
    }

    @Test
    public void theRulesButtonOpensTheRulesPage() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ModuleRoom.core(IChannelTurntableCore.class, turntable);
        ModuleRoom.core(IBigWinnerCore.class, null);
        TurnTableEntryInfo info = new TurnTableEntryInfo();
        TurnTableEntryInfo.PageCfg cfg = new TurnTableEntryInfo.PageCfg();
        cfg.times = 1;
        info.lotteryCfgs.add(cfg);
        TurnTableFragment spin = openSpinPage(info);

        // The rules page opens as a child fragment of the spin page. Its web address is passed in
        // the arguments under "WebUrlKey".
        spin.getView().findViewById(R.id.turntabl_rule_btn).performClick();
        ModuleRoom.idle();
        RuleFragment rules = (RuleFragment) spin.getChildFragmentManager().findFragmentByTag("RuleFragment");
        assertTrue(rules.isAdded());
        assertEquals("https://web.yy.com/big_wheel/rule.html?type=turntable", rules.getArguments().getString("WebUrlKey"));
    }

    /**
     * Like the withText search, depth-first and the first match in child order, but typed as
     * TextView so the result can be clicked or read directly. It returns null when no view
     * matches.
     */
    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
