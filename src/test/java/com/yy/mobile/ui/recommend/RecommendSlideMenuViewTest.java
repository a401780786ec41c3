package com.yy.mobile.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.live.LiveCore;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendSlideMenuViewTest {
    private static String channel(long sid, String desc) {
        return "{\"sid\":" + sid + ",\"ssid\":" + (sid + 1) + ",\"type\":1,\"users\":12345,\"name\":\"主播" + sid
                + "\",\"desc\":\"" + desc + "\",\"tag\":\"\",\"coverPic\":\"\",\"avatar\":\"\"}";
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RequestManager.instance().setTransport(RequestManager.NO_NETWORK);
        LiveCore.setJoinChannelHandler(null);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void listsTheRecommendedChannelsButTheCurrentOneAndAClickJoinsIt() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        com.yymobile.core.channel.ChannelInfo current = new com.yymobile.core.channel.ChannelInfo();
        current.topSid = 100;
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class},
                (proxy, method, args) -> method.getName().equals("getCurrentChannelInfo") ? current : null));
        CoreFactory.registerCore(IPluginPropertyCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPluginPropertyCore.class}, (proxy, method, args) -> args[1]));
        RequestManager.instance().setTransport(request -> ((Request<String>) request).deliverResponse(
                "{\"code\":0,\"message\":\"\",\"data\":[{\"type\":10001,\"data\":["
                        + channel(100, "当前频道") + "," + channel(200, "推荐频道") + "]}]}"));
        List<Long> joined = new ArrayList<>();
        LiveCore.setJoinChannelHandler((context, intent) -> joined.add(intent.getSid()));
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecommendSlideMenuView menu = new RecommendSlideMenuView(activity);
        activity.setContentView(menu);

        RxBus.getDefault().post(new ShowSlideMenuEvent(true, false));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, menu.getVisibility());
        RecyclerView list = menu.findViewById(R.id.recommend_channel_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View item = list.getChildAt(0);
        assertEquals("推荐频道", ((TextView) item.findViewById(R.id.channelNameTv)).getText().toString());
        assertEquals("1.2万", ((TextView) item.findViewById(R.id.channelUsersTv)).getText().toString());

        item.performClick();

        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(1, joined.size());
        assertEquals(200L, (long) joined.get(0));
    }
}
