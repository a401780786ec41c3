package com.yy.mobile.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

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

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The scene packet's SVGA, played by {@link SceneGiftController} through its {@link SceneGiftSVGAController}. */
@RunWith(RobolectricTestRunner.class)
public class SceneGiftSVGAControllerTest {
    private static final String URL = "http://127.0.0.1:8080/scene.svga";

    @After
    public void tearDown() {
        CoreFactory.registerCore(IScenePacketCore.class, null);
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IGiftUICore.class, null);
        SvgaUtil.removeParsed(URL);
    }

    @Test
    public void aScenePacketsSvgaPlaysAfterItsDelayInPlaceOfTheIconUntilItsShowTimeEnds() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SvgaUtil.putParsed(URL, new SVGAVideoEntity(100, 100, 20, 10));
        Map<String, String> packet = new HashMap<>();
        packet.put("animeUrl", URL);
        packet.put("animDelayTime", "1");
        packet.put("animeShowTime", "3");
        List<Object> shown = new ArrayList<>();
        CoreFactory.registerCore(IScenePacketCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IScenePacketCore.class}, (p, m, a) -> {
                    if (m.getName().equals("getScenePacketInfoByType")) return packet;
                    if (m.getName().equals("queryIconSvgaIsPlayedByType")) return 1;
                    if (m.getName().equals("ensureSvgaShown")) shown.add(a[0]);
                    if (m.getName().equals("getSceneIconRect")) return new android.graphics.RectF();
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
