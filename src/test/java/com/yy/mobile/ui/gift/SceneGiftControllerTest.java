/*
 * Opens a room in the example host with a proxied scene-packet core for scene 1. By advancing the
 * main looper clock, it checks the scene icon next to the gift icon, its tip and its SVGA timing.
 * openScene installs the core, switches the template to entertainment and the channel to mic-queue
 * mode, opens the room, waits for the gift button and posts the scene-packet query event. Each
 * test then idles through the packet's wait and show times. tearDown closes the host and undoes
 * the core, the business-id switch, the template entry and the parsed SVGA cache entry.
 */
package com.yy.mobile.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostCores;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.SvgaUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelInfoSupportUtil;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.pluginsconfig.PluginConfigManager;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scene packet's icon beside the gift icon of the room the example host opens, with its tip over the gift icon,
 * and its SVGA played through {@link SceneGiftSVGAController}.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneGiftControllerTest {
    /**
     * Key under which the parsed SVGA entity is cached for the third test and removed afterwards.
     */
    private static final String URL = "http://127.0.0.1:8080/scene.svga";
    private HostLiveRoom host;
    private Activity activity;

    @After
    public void tearDown() {
        host.close();
        CoreFactory.registerCore(IScenePacketCore.class, null);
        ChannelInfoSupportUtil.setSupportBusinessId(false);
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
        SvgaUtil.removeParsed(URL);
    }

    /**
     * Opens the room, its scene-packet core giving scene 1 with the packet and what {@code answer} says, and has the
     * host tell the room its scene packets were queried; gives the scene icon.
     */
    private View openScene(Map<String, String> packet, InvocationHandler answer) throws Exception {
        // The test's answer is asked first and wins when non-null. Otherwise the handler gives
        // scene 1, the given packet map, or HostCores.nothing for the return type. An answer
        // cannot force null, since null falls through to these defaults.
        CoreFactory.registerCore(IScenePacketCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IScenePacketCore.class}, (p, m, a) -> {
                    Object r = answer.invoke(p, m, a);
                    if (r != null) return r;
                    if (m.getName().equals("getScenePacketInfoByType")) return packet;
                    if (m.getName().equals("getWillShownSceneType")) return 1;
                    return HostCores.nothing(m.getReturnType());
                }));
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        ChannelInfoSupportUtil.setSupportBusinessId(true);
        host = new HostLiveRoom();
        // Set on the channel info of the host's channel core after the host is built and before
        // the room opens.
        CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().channelMode = ChannelInfo.ChannelMode.MicQueue_Mode;
        activity = host.open(1001L, 1001L);
        HostLiveRoom.idleUntil(() -> activity.findViewById(R.id.btn_gift) != null); // the live component loads its modules a little later
        RxBus.getDefault().post(new ScenePacketQueryNotifyEventArgs(1));
        List<View> icons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), icons);
        // Exactly one scene icon must be found in the whole window.
        assertEquals(1, icons.size());
        return icons.get(0);
    }

    /** The scene icon: a gift_icon outside the guide's bubble (gift_layout). */
    private static void collect(View view, List<View> out) {
        if (view.getId() == R.id.gift_icon && ((View) view.getParent()).getId() != R.id.gift_layout) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aScenePacketShowsItsIconThenItsTipOverTheGiftIconAfterTheWaitForItsShowTime() throws Throwable {
        Map<String, String> packet = new HashMap<>();
        packet.put("tips", "首充送礼包");
        // waitTime 2 and showTime 5 are seconds: the tip appears after 2000 ms and is gone 5000 ms
        // later.
        packet.put("waitTime", "2");
        packet.put("showTime", "5");
        List<String> calls = new ArrayList<>();
        View icon = openScene(packet, (p, m, a) -> {
            // Every method the panel calls is recorded, so ensureIconTipsShown can be counted.
            calls.add(m.getName());
            return m.getName().equals("queryIconTipsShownFlagByType") ? 1 : null;
        });

        assertTrue(icon.isShown());
        // No tip view exists before the wait has passed.
        assertEquals(null, activity.findViewById(R.id.tip_txt));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TextView tip = activity.findViewById(R.id.tip_txt);
        assertEquals("首充送礼包", tip.getText().toString());
        assertTrue(tip.isShown());
        // Showing the tip reports to the core exactly once.
        assertEquals(1, calls.stream().filter(c -> c.equals("ensureIconTipsShown")).count());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(!tip.isShown());
    }

    @Test
    public void aScenePacketWithoutAWaitShowsItsTipAfterOneSecond() throws Throwable {
        Map<String, String> packet = new HashMap<>();
        packet.put("tips", "首充送礼包");
        openScene(packet, (p, m, a) -> m.getName().equals("queryIconTipsShownFlagByType") ? 1 : null);
        // With no waitTime in the packet, the tip shows once 1000 ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(((TextView) activity.findViewById(R.id.tip_txt)).isShown());
    }

    @Test
    public void aScenePacketsSvgaPlaysAfterItsDelayInPlaceOfTheIconUntilItsShowTimeEnds() throws Throwable {
        // A pre-parsed entity for the url, stored before the scene opens.
        SvgaUtil.putParsed(URL, new SVGAVideoEntity(100, 100, 20, 10));
        Map<String, String> packet = new HashMap<>();
        packet.put("animeUrl", URL);
        // animDelayTime 1 and animeShowTime 3 are seconds: the SVGA appears by 1100 ms, and the
        // icon returns after 3000 ms more.
        packet.put("animDelayTime", "1");
        packet.put("animeShowTime", "3");
        List<Object> shown = new ArrayList<>();
        View icon = openScene(packet, (p, m, a) -> {
            if (m.getName().equals("queryIconSvgaIsPlayedByType")) return 1;
            if (m.getName().equals("ensureSvgaShown")) shown.add(a[0]);
            // getSceneIconRect gets an empty RectF rather than null.
            return m.getName().equals("getSceneIconRect") ? new android.graphics.RectF() : null;
        });

        assertEquals(null, activity.findViewById(R.id.gift_svga));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        SVGAImageView svga = activity.findViewById(R.id.gift_svga);
        assertTrue(svga.isShown());
        assertTrue(svga.getDrawable() instanceof SVGADrawable);
        // While the SVGA plays, the icon is hidden but keeps its layout space.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // ensureSvgaShown is told the scene type, 1.
        assertEquals(1, shown.get(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
