/*
 * Puts the online-audience bar on a bare FragmentActivity, inside a RelativeLayout container, with
 * its cores registered through LiveRoomFixture and CoreFactory. The channel core is in mic-queue
 * mode for sid 1/2, the mic core returns two queue entries (uid 5 speaking, then uid 6), and the
 * audience core's calls are recorded. The first test posts bus events and clicks to check the
 * audience strip, the mic dot, the code-rate label and the swipe tip on portrait exit. The second
 * test gives the root two mic components and checks the rows of the mic-queue popup. tearDown
 * unregisters every core in CORES, resets the video quality and logs out.
 */
package com.yy.mobile.ui.audience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.MicOnlineViewPagerComponent$$Wrapper;
import com.duowan.mobile.entlive.MicOrderComponent$$Wrapper;
import com.duowan.mobile.entlive.OnlineAudienceComponent$$Wrapper;
import com.duowan.mobile.entlive.events.IMicAudienceClient_addAudienceListView_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.mic.MicOnlineViewPagerComponent;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.micinfo.IChannelMicCore;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.mic.IMicCore;
import com.yymobile.core.mic.IMicCoreExt;
import com.yymobile.core.mic.uicore.IVirtualAudienceCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.user.IUserCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class OnlineAudienceComponentTest {

    /**
     * Lists every core that setUp registers, so that tearDown can set each one back to null.
     */
    private static final Class<?>[] CORES = {IChannelLinkCore.class, IMicAudienceCore.class, IChannelMicCore.class,
            IMicCore.class, IVirtualAudienceCore.class, IUserCore.class, ISubscribeCore.class, IMobileLiveCore.class,
            IHiidoStatisticCore.class};
    private final ChannelInfo info = new ChannelInfo();
    /**
     * Holds the IMicAudienceCore calls as strings such as setOnlineAudienceCreateSuccessed[true],
     * which the assertions search.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The components that root can return; the list stays empty in the first test, so every lookup
     * there gives null.
     */
    private final List<IComponent> held = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private OnlineAudienceComponent bar;

    /** The live template as far as the bar needs it: the components it holds, found by behavior. */
    private final IComponentRoot root = new IComponentRoot() {
        @Override
        public IComponent findComponent(Class<?> componentClass) {
            // getComponentBehavior runs twice here, once for the type test and once for the cast.
            return getComponentBehavior(componentClass) instanceof IComponent ? (IComponent) getComponentBehavior(componentClass) : null;
        }

        @Override
        public <T> T getComponentBehavior(Class<T> behavior) {
            for (IComponent each : held) {
                // The first match in insertion order wins, so if two held components share a
                // behavior, the earlier one is returned.
                if (behavior.isInstance(each)) return behavior.cast(each);
            }
            return null;
        }
    };

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        info.topSid = 1L;
        info.subSid = 2L;
        info.channelMode = ChannelInfo.ChannelMode.MicQueue_Mode;
        HashMap<String, Function<Object[], Object>> channel = new HashMap<>();
        channel.put("getChannelState", a -> ChannelState.In_Channel);
        channel.put("getCurrentChannelInfo", a -> info);
        // Only the two methods named in the map get these answers; LiveRoomFixture decides what
        // every other call returns.
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null, channel);
        MicTopInfo first = new MicTopInfo();
        first.uid = 5L;
        first.name = "甲";
        first.isSpeaking = true;
        MicTopInfo second = new MicTopInfo();
        second.uid = 6L;
        second.name = "乙";
        HashMap<String, Function<Object[], Object>> queue = new HashMap<>();
        // A new list is built on every call, so a caller that changes the returned list does not
        // change what the next call sees.
        queue.put("getMicQueueListInfo", a -> new ArrayList<>(Arrays.asList(first, second)));
        LiveRoomFixture.registerCore(IChannelMicCore.class, null, queue);
        // The proxy implements IMicCoreExt and is registered as IMicCore; every call on it returns
        // a new empty HashMap.
        CoreFactory.registerCore(IMicCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMicCoreExt.class}, (p, m, a) -> new HashMap<>()));
        LiveRoomFixture.registerCore(IMicAudienceCore.class, calls);
        for (Class<?> core : new Class<?>[]{IVirtualAudienceCore.class, IUserCore.class, ISubscribeCore.class,
                IMobileLiveCore.class, IHiidoStatisticCore.class}) {
            LiveRoomFixture.registerCore(core, null);
        }
        // Logged in as uid 7 for the length of the test; tearDown logs out.
        LoginUtil.login(7L, ThirdType.None);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        bar = new OnlineAudienceComponent$$Wrapper().creatInstance(new Bundle());
        // The template is set before the fragment is added below, so the bar can already reach
        // root while it is created.
        bar.setTemplate(root);
        // the template lays the bar's container out in a RelativeLayout
        android.widget.RelativeLayout template = new android.widget.RelativeLayout(controller.get());
        android.widget.FrameLayout container = new android.widget.FrameLayout(controller.get());
        // The container carries the id that the fragment transaction below adds the bar under.
        container.setId(R.id.basic_live_online_audience_component);
        template.addView(container);
        controller.get().setContentView(template);
        // commitNowAllowingStateLoss attaches the bar at once, so its view exists before setUp
        // returns; idling then runs the work it posted to the main looper.
        controller.get().getSupportFragmentManager().beginTransaction().add(container.getId(), bar).commitNowAllowingStateLoss();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // The quality manager is a singleton, so the quality switched in the first test is reset
        // here.
        AudienceVideoQualityManager.getInstance().switchVideoQuality(null, 0);
        for (Class<?> core : CORES) {
            CoreFactory.registerCore(core, null);
        }
        LoginUtil.logout();
    }

    @Test
    public void theBarShowsTheAvatarStripTheMicDotTheCodeRateAndAsksBeforeLeaving() {
        View view = bar.requireView();
        assertTrue(calls.toString(), calls.contains("setOnlineAudienceCreateSuccessed[true]"));
        View strip = new View(controller.get());
        // The strip goes through PluginBus rather than RxBus, and the bar is expected to make it
        // the first child of audience_list_layout.
        PluginBus.INSTANCE.get().post(new IMicAudienceClient_addAudienceListView_EventArgs(strip));
        assertSame(strip, ((ViewGroup) view.findViewById(R.id.audience_list_layout)).getChildAt(0));

        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisOpen_EventArgs(info));
        assertEquals(View.VISIBLE, view.findViewById(R.id.audience_mic_onlice_dot).getVisibility());
        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisColse_EventArgs(info));
        assertEquals(View.GONE, view.findViewById(R.id.audience_mic_onlice_dot).getVisibility());

        // Switching to a quality with rate 1200 should show that quality's label on the code-rate
        // view.
        AudienceVideoQualityManager.getInstance().switchVideoQuality(new AudienceVideoQuality(null, "超清", 1200), 1);
        assertEquals("超清", ((TextView) view.findViewById(R.id.game_coderate_view)).getText().toString());

        // the first exit in portrait shows the swipe tip instead of leaving
        List<Object> tips = new ArrayList<>();
        // Disposed right after the click, so only events posted while the click runs are counted.
        Disposable d = RxBus.getDefault().register(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs.class).subscribe(tips::add);
        view.findViewById(R.id.btn_exit_portrait).performClick();
        d.dispose();
        assertEquals(1, tips.size());
    }

    @Test
    public void theMicIconOpensTheMicQueueOfTheTemplatesMicComponent() {
        held.add(new MicOnlineViewPagerComponent$$Wrapper().creatInstance(null));
        held.add(new MicOrderComponent$$Wrapper().creatInstance(null));
        // The root can only find the mic components once they are held, so each one is given the
        // root before the icon is clicked.
        for (IComponent each : held) each.setTemplate(root);

        bar.requireView().findViewById(R.id.audience_icon_more).performClick();
        // Idled so that work the click posted to the main looper has run before the popup fragment
        // is looked up by its tag.
        ShadowLooper.idleMainLooper();
        assertTrue(calls.toString(), calls.contains("showMicAudienceListFragment"));
        MicOnlineViewPagerComponent popup = (MicOnlineViewPagerComponent) controller.get().getSupportFragmentManager()
                .findFragmentByTag("MicOnlineViewPagerComponent");
        View pager = popup.requireView().findViewById(R.id.viewpager);
        // Measured at exactly 1000 by 1000 so that the pager has a size before its list is
        // searched.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        ShadowLooper.idleMainLooper();

        ListView list = ((PullToRefreshListView) pager.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
        // Row 0 is the title, showing a count of 2 for the two entries from setUp; rows 1 and 2
        // are those entries in order.
        assertEquals("麦序  2", ((TextView) row(list, 0).findViewById(R.id.tv_title_count)).getText().toString());
        View speaking = row(list, 1);
        assertEquals("甲", ((TextView) speaking.findViewById(R.id.tv_nick_name)).getText().toString());
        // The speaking entry's mic icon is checked by the resource id its drawable was created
        // from.
        assertEquals(R.drawable.icon_mic_queue_ing, org.robolectric.Shadows.shadowOf(((android.widget.ImageView)
                speaking.findViewById(R.id.iv_icon_mic)).getDrawable()).getCreatedFromResId());
        assertEquals("乙", ((TextView) row(list, 2).findViewById(R.id.tv_nick_name)).getText().toString());
    }

    private static View row(ListView list, int position) {
        // Shifts the position past the header views, so position 0 is the first adapter row after
        // them; each row is built fresh, with no recycled view.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }
}
