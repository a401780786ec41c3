/*
 * Creates the GiftUIClientController singleton for an activity and posts gift results to it on the
 * plugin bus. It checks the toast for sending to oneself, a recharge request for a short balance,
 * and the confirm dialog for a minimum-money send. tearDown destroys the singleton when one exists
 * and removes the gift config the second test adds.
 */
package com.yy.mobile.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onMoneyMinConfirm_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pay.PayComponentDelegation;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftCoreImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftUIClientControllerTest {
    @After
    public void tearDown() {
        if (GiftUIClientController.hasInstance()) GiftUIClientController.getInstance().destory();
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
    }

    /**
     * After posting, idling the main looper runs any handler work queued on the main thread, so
     * the checks see its toasts and dialogs.
     */
    private static void post(Object event) {
        ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).post(event);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sendResultOnThePluginBusGivesItsToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Created before posting so it is there to handle the event.
        GiftUIClientController.instance(activity);

        // The send-to-oneself result code yields the toast checked below, with no gift config
        // added.
        post(new IGiftClient_onSendPaidGiftExtend_EventArgs(
                GiftHelper.PAID_GIFT_PROPS_SENDTOONESELF, 1L, 1L, 20001, 1, new HashMap<String, String>()));

        assertEquals("不能把礼物送给自己哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceShortAsksTheHostToRechargeAndAMinimumMoneySendAsksToConfirm() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftUIClientController.instance(activity);
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.price = 100;
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rose);
        // The count is read first, so the check looks only for one more request, whatever came
        // before.
        int asked = PayComponentDelegation.getInstances().getRequestCount();

        post(new IGiftClient_onSendPaidGiftExtend_EventArgs(
                GiftHelper.PAID_GIFT_PROPS_NOT_ENOUCH, 1L, 2L, 20001, 10, new HashMap<String, String>()));
        // One more recharge request, carrying the config price 100 and the event's amount 10.
        assertEquals(asked + 1, PayComponentDelegation.getInstances().getRequestCount());
        assertEquals(100, PayComponentDelegation.getInstances().getLastPrice());
        assertEquals(10, PayComponentDelegation.getInstances().getLastAmount());

        GiftCoreImpl.YBConfirmInfo confirm = new GiftCoreImpl.YBConfirmInfo();
        confirm.success = true;
        confirm.code = 1;
        confirm.displayMessage = "本次送礼将消费100Y币";
        List<String> chosen = new ArrayList<>();
        // Records each answer as ok/never, so the check sees both flags of every call.
        confirm.listener = (info, ok, never) -> chosen.add(ok + "/" + never);
        post(new IGiftClient_onMoneyMinConfirm_EventArgs(confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本次送礼将消费100Y币", ((TextView) dialog.findViewById(R.id.dialog_msg_text)).getText().toString());
        // Pressing confirm reports ok as true and must close the dialog.
        dialog.findViewById(R.id.send_confirm).performClick();
        // "don't show again" is ticked by default
        assertEquals("[true/true]", chosen.toString());
        assertFalse(dialog.isShowing());
    }
}
