package com.yy.mobile.ui.pk.giftmodule;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.entlive.NewPkActivitiesGiftComponent$$Wrapper;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yy.live.module.giftmodule.event.NewPkShowGiftEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.core.INewPkActivitiesCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.processors.PublishProcessor;

@RunWith(RobolectricTestRunner.class)
public class NewPkActivitiesGiftComponentTest {

    private final Map<Class<?>, PublishProcessor<Object>> notices = new HashMap<>();
    private ActivityController<FragmentActivity> controller;

    private void notice(Object notice) {
        notices.get(notice.getClass()).onNext(notice);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        CoreFactory.registerCore(INewPkActivitiesCore.class, null);
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        LoginUtil.logout();
    }

    @Test
    public void choosingAnAnchorOpensTheGiftPanelForHimAndHisGiftsMoveTheScore() {
        CoreFactory.registerCore(INewPkActivitiesCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INewPkActivitiesCore.class}, (p, m, a) -> m.getName().equals("getNotificationNew")
                        ? notices.computeIfAbsent((Class<?>) a[0], c -> PublishProcessor.create()) : Single.never()));
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false
                        : m.getReturnType() == long.class ? 0L : null));
        LoginUtil.login(7L, null);
        List<Long> panelFor = new ArrayList<>();
        RxBus.getDefault().register(NewPkShowGiftEvent.class).subscribe(e -> panelFor.add(e.anchorPickInfo.aid));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        NewPkActivitiesGiftComponent component = new NewPkActivitiesGiftComponent$$Wrapper().creatInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), component).commitNowAllowingStateLoss();

        Activity.ActStartNotice start = new Activity.ActStartNotice();
        start.type = 3;
        notice(start);
        Activity.ActPickNotice pick = new Activity.ActPickNotice();
        pick.type = 3;
        pick.status = 2;
        pick.leftTime = 60;
        pick.anchorOne = new Activity.AnchorPickInfo();
        pick.anchorOne.aid = 11L;
        pick.anchorOne.giftType = -1L;
        pick.anchorTwo = new Activity.AnchorPickInfo();
        pick.anchorTwo.aid = 22L;
        notice(pick);
        component.requireView().findViewById(R.id.iv_gift_pk_portrait_left_pick_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(11L), panelFor);

        Map<String, String> extend = new HashMap<>();
        extend.put("Y_Price", "100");
        ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).post(
                new IGiftClient_onSendPaidGiftExtend_EventArgs(0, 7L, 11L, 20001, 10, extend));
        ShadowLooper.idleMainLooper();
        // "+100" drawn as four images
        assertEquals(4, ((ViewGroup) component.requireView().findViewById(R.id.ly_increase_portrait_gift_pk_left)).getChildCount());
    }
}
