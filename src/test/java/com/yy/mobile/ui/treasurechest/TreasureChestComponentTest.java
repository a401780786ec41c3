/*
 * Drives the treasure chest component from its first server answers to its end inside a plain
 * activity. The cores it needs are dynamic proxies, and one HTTP transport answers the requests
 * asynchronously on the main looper. The test then checks the entry's visibility and its countdown
 * text after four things: a follow result posted on RxBus, a tap on the chest, the chat keyboard
 * toggling, and a terminate protocol pushed through the processor that IEntCore hands out. The
 * component's clock runs in real time, so the waits use Thread.sleep.
 */
package com.yy.mobile.ui.treasurechest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.entlive.TreasureChestComponent$$Wrapper;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.StringQueryRequest;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.treasurechest.protocol.DefaultTreasureTerminateProtocol;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import io.reactivex.processors.PublishProcessor;

@RunWith(RobolectricTestRunner.class)
public class TreasureChestComponentTest {
    /**
     * Handed out as IEntCore's registerBroadcast answer, so anything the component subscribes to
     * through that call receives the onNext at the end of the test.
     */
    private final PublishProcessor<Object> broadcasts = PublishProcessor.create();

    /**
     * The transport and the login live in process-wide singletons, so they are reset after the
     * test rather than left for the next one.
     */
    @After
    public void tearDown() {
        RequestManager.instance().setTransport(RequestManager.NO_NETWORK);
        LoginUtil.logout();
    }

    /** A core whose methods answer their type's default, except the answers given here. */
    private static <T> void registerCore(Class<T> type, final Object registerBroadcastAnswer) {
        // The proxy decides by method name only. registerBroadcast returns the given answer,
        // getHdid returns "hdid", and every other method falls through to the return-type defaults
        // below.
        CoreFactory.registerCore(type, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getName().equals("registerBroadcast")) return registerBroadcastAnswer;
                    if (method.getName().equals("getHdid")) return "hdid";
                    Class<?> r = method.getReturnType();
                    // A boolean method gets false, a long method gets 0L, an int method gets 0,
                    // and anything else, including String and object returns, gets null.
                    return r == boolean.class ? false : r == long.class ? 0L : r == int.class ? 0 : null;
                }));
    }

    /** Runs what is due, lets the countdown's clock run, then delivers its ticks. */
    private static void tick(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep is wall-clock time, so tick(1200) makes the test last at least 1.2 s. The
        // second idle then runs whatever was posted to the main looper during the sleep.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chestCountsDownFollowCutsItKeyboardAndEndBroadcastHideIt() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        LoginUtil.login(100L, ThirdType.None);
        registerCore(IHiidoStatisticCore.class, null);
        registerCore(IChannelLinkCore.class, null);
        registerCore(ISubscribeCore.class, null);
        // IEntCore is the only core given the processor. The other three answer registerBroadcast
        // with null.
        registerCore(IEntCore.class, broadcasts);
        // the server answers after the request was sent, as over the network
        RequestManager.instance().setTransport(request -> new Handler(Looper.getMainLooper()).post(() ->
            ((StringQueryRequest) request).deliverResponse(request.getUrl().contains("/preInit?")
                    ? "{\"code\":0,\"data\":[{\"image\":\"\",\"svga\":\"\",\"actionType\":1,"
                    + "\"action\":\"http://127.0.0.1/chest\",\"onlyPic\":0,\"title\":\"chest\"}]}"
                    : "{\"code\":0,\"data\":{\"actValid\":true,\"leftNum\":1,\"countDown\":120}}")));

        // With the transport above, the request whose URL contains "/preInit?" gets one chest
        // whose action is the local chest URL. Every other request gets an active chest with one
        // left and a 120 s countdown.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TreasureChestComponent$$Wrapper wrapper = new TreasureChestComponent$$Wrapper();
        // The FrameLayout takes the id the wrapper reports for this config, so the fragment added
        // below finds its container in the content view.
        int containerId = wrapper.getContainerId(EntertainmentBaseConfig.class);
        FrameLayout container = new FrameLayout(activity);
        container.setId(containerId);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, wrapper.create(new EntertainmentBaseConfig()))
                .commitNowAllowingStateLoss();
        // The first idle delivers the posted responses and starts the countdown. About 1.2 s then
        // passes before its ticks are delivered.
        tick(1200);

        TextView timer = activity.findViewById(R.id.tv_timer);
        // The visibility checks below are made on the timer's parent, the whole entry, not only on
        // the text.
        View entry = (View) timer.getParent();
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
        String before = timer.getText().toString();
        // Either value is accepted because the delivered ticks may or may not have crossed a
        // second boundary, giving 02:00 or 01:59.
        assertTrue(before, before.equals("02:00") || before.equals("01:59"));

        // a follow takes 30 s off the countdown
        RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(true, 1L, ""));
        tick(1100);
        String after = timer.getText().toString();
        // The mm:ss text has a fixed width, so string order matches time order. From 01:59, taking
        // 30 s and about one more second gives 01:28, which lies strictly between 01:25 and 01:31.
        assertTrue(after, after.compareTo("01:31") < 0 && after.compareTo("01:25") > 0);

        // a tap before the countdown ends opens the tip page
        activity.findViewById(R.id.iv_treasure_chest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("TreasureChestH5Dialog");
        // The tip page's URL is the chest action from the preInit answer with type=tip and
        // follow=0 appended.
        assertEquals("http://127.0.0.1/chest?type=tip&follow=0", dialog.getArguments().getString("H5_URL"));

        // hidden while the chat keyboard is up
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(true));
        shadowOf(Looper.getMainLooper()).idle();
        // Each RxBus post is followed by an idle so that main-thread work is delivered before the
        // visibility is read.
        assertEquals(View.GONE, entry.getVisibility());
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, entry.getVisibility());

        // the end-of-activity broadcast ends it
        broadcasts.onNext(new DefaultTreasureTerminateProtocol());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, entry.getVisibility());
    }
}
