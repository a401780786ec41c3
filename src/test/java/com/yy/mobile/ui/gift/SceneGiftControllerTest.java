package com.yy.mobile.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.GiftUICoreImpl;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.SvgaUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.scenepacket.IScenePacketCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The scene packet's icon with its tip, and its SVGA played through {@link SceneGiftSVGAController}. */
@RunWith(RobolectricTestRunner.class)
public class SceneGiftControllerTest {
    private static final String URL = "http://127.0.0.1:8080/scene.svga";
    private FragmentActivity activity;
    private RelativeLayout container;

    @After
    public void tearDown() {
        CoreFactory.registerCore(IScenePacketCore.class, null);
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IGiftUICore.class, null);
        SvgaUtil.removeParsed(URL);
    }

    /** The scene controller in a room, its scene-packet core giving the packet and what {@code answer} says. */
    private SceneGiftController openScene(Map<String, String> packet, InvocationHandler answer) {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CoreFactory.registerCore(IScenePacketCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IScenePacketCore.class}, (p, m, a) -> {
                    Object r = answer.invoke(p, m, a);
                    if (r != null) return r;
                    if (m.getName().equals("getScenePacketInfoByType")) return packet;
                    return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
                }));
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null));
        CoreFactory.registerCore(IGiftUICore.class, new GiftUICoreImpl());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        SceneGiftController scene = new SceneGiftController();
        scene.attach(activity);
        scene.create(null, container);
        scene.show();
        return scene;
    }

    @Test
    public void aScenePacketShowsItsIconThenItsTipAfterTheWaitForItsShowTime() throws Throwable {
        Map<String, String> packet = new HashMap<>();
        packet.put("tips", "首充送礼包");
        packet.put("waitTime", "2");
        packet.put("showTime", "5");
        List<String> calls = new ArrayList<>();
        SceneGiftController scene = openScene(packet, (p, m, a) -> {
            calls.add(m.getName());
            return m.getName().equals("queryIconTipsShownFlagByType") ? 1 : null;
        });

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

    @Test
    public void aScenePacketsSvgaPlaysAfterItsDelayInPlaceOfTheIconUntilItsShowTimeEnds() throws Throwable {
        SvgaUtil.putParsed(URL, new SVGAVideoEntity(100, 100, 20, 10));
        Map<String, String> packet = new HashMap<>();
        packet.put("animeUrl", URL);
        packet.put("animDelayTime", "1");
        packet.put("animeShowTime", "3");
        List<Object> shown = new ArrayList<>();
        SceneGiftController scene = openScene(packet, (p, m, a) -> {
            if (m.getName().equals("queryIconSvgaIsPlayedByType")) return 1;
            if (m.getName().equals("ensureSvgaShown")) shown.add(a[0]);
            return m.getName().equals("getSceneIconRect") ? new android.graphics.RectF() : null;
        });

        scene.setSenceType(1);
        assertEquals(null, activity.findViewById(R.id.gift_svga));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        SVGAImageView svga = activity.findViewById(R.id.gift_svga);
        assertTrue(svga.isShown());
        assertTrue(svga.getDrawable() instanceof SVGADrawable);
        assertEquals(View.INVISIBLE, scene.mSceneGiftIcon.getVisibility());
        assertEquals(1, shown.get(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, scene.mSceneGiftIcon.getVisibility());
        scene.destroy();
    }
}
