package com.yy.mobile.ui.gift.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onGetStatusOfHitIcon_EventArgs;
import com.duowan.mobile.entlive.events.IStreamLightClient_playStreamLightInfo_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.GiftUICoreImpl;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftGuidControllerTest {
    private final List<String> sent = new ArrayList<>();
    private final GiftCoreImpl.GiftGuildInfo guide = new GiftCoreImpl.GiftGuildInfo();
    private FragmentActivity activity;
    private RelativeLayout container;

    private <T> void core(Class<T> cls) {
        CoreFactory.registerCore(cls, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{cls}, (p, m, a) -> {
            if (m.getName().equals("sendGift")) sent.add(Arrays.toString(a));
            if (m.getName().equals("getGiftGuidInfo")) return guide;
            if (m.getName().equals("getCurrentTopMicId")) return 88L;
            return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == long.class ? 0L : null;
        }));
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        core(IGiftCore.class);
        core(IChannelLinkCore.class);
        core(IHiidoStatisticCore.class);
        core(IPkScenenGiftCore.class);
        GiftUICoreImpl giftUi = new GiftUICoreImpl();
        giftUi.setGiftIconVisible(true);
        CoreFactory.registerCore(IGiftUICore.class, giftUi);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        for (Class<?> c : new Class<?>[]{IGiftCore.class, IChannelLinkCore.class, IHiidoStatisticCore.class,
                IPkScenenGiftCore.class, IGiftUICore.class}) {
            CoreFactory.registerCore(c, null);
        }
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
        LoginUtil.logout();
    }

    @Test
    public void othersRepeatingAGiftBringUpTheQuickSendBubbleThatSendsItToTheAnchor() {
        LoginUtil.login(7L, null);
        guide.businessSwitch = 1;
        guide.maxGuideDays = 3;
        guide.maxDailyGuides = 3;
        guide.effectNum = 3;
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.name = "玫瑰";
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rose);
        GiftGuidController guid = new GiftGuidController();
        guid.attach(activity);
        guid.create(null, container);
        View bubble = guid.findViewById(R.id.gift_layout);

        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, ((View) bubble.getParent()).getVisibility());
            GiftContainer.GiftItem item = new GiftContainer.GiftItem();
            item.fromUid = 5L;
            item.toUid = 88L;
            item.type = 20001;
            PluginBus.INSTANCE.get().post(new IStreamLightClient_playStreamLightInfo_EventArgs(item));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guid.isHidden());

        bubble.performClick();
        assertEquals(Arrays.asList("[20001, 88, 1, 1, {send_gift_from_guid=1}]"), sent);
        guid.destroy();
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aHotGiftButtonExplainsItselfInADialogTwiceAtMost() {
        AnchorHotGiftController hot = new AnchorHotGiftController(activity, container);
        List<Dialog> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PluginBus.INSTANCE.get().post(new IGiftClient_onGetStatusOfHitIcon_EventArgs(0, false, 20001, 0, 10, true,
                    new HashMap<String, String>()));
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && !shown.contains(dialog)) shown.add(dialog);
        }
        assertEquals(2, shown.size());
        List<String> texts = new ArrayList<>();
        texts(shown.get(0).getWindow().getDecorView(), texts);
        assertEquals(Arrays.asList("热击10", "当直播间出现\"热击10\"按钮时,用户在有效时间内累计送出10次,即可爆出惊喜特效", "知道了"), texts);
        hot.destroy();
    }
}
