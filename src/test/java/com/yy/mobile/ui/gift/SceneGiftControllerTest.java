package com.yy.mobile.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.GiftUICoreImpl;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.scenepacket.IScenePacketCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SceneGiftControllerTest {

    @After
    public void tearDown() {
        CoreFactory.registerCore(IScenePacketCore.class, null);
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IGiftUICore.class, null);
    }

    @Test
    public void aScenePacketShowsItsIconThenItsTipAfterTheWaitForItsShowTime() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Map<String, String> packet = new HashMap<>();
        packet.put("tips", "首充送礼包");
        packet.put("waitTime", "2");
        packet.put("showTime", "5");
        List<String> calls = new ArrayList<>();
        CoreFactory.registerCore(IScenePacketCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IScenePacketCore.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    if (m.getName().equals("getScenePacketInfoByType")) return packet;
                    if (m.getName().equals("queryIconTipsShownFlagByType")) return 1;
                    return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
                }));
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null));
        CoreFactory.registerCore(IGiftUICore.class, new GiftUICoreImpl());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        SceneGiftController scene = new SceneGiftController();
        scene.attach(activity);
        scene.create(null, container);
        scene.show();

        scene.setSenceType(1);
        assertEquals(View.VISIBLE, scene.mSceneGiftIcon.getVisibility());
        assertEquals(null, activity.findViewById(R.id.tip_txt));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TextView tip = activity.findViewById(R.id.tip_txt);
        assertEquals("首充送礼包", tip.getText().toString());
        View bubble = tip;
        while (bubble.getParent() != container) bubble = (View) bubble.getParent();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(1, calls.stream().filter(c -> c.equals("ensureIconTipsShown")).count());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, bubble.getVisibility());
        scene.destroy();
    }
}
