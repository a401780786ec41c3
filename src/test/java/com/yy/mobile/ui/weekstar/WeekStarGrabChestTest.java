/*
 * Runs the week-star chest flow inside a LiveRoomFixture. The host adds the chest module by name,
 * and a chest notification on PluginBus plays a Y2APlayer animation in a separate layer; when the
 * animation stops, the chest fragment shows. Clicking grab records a call on the scripted
 * IWeekStarCore. Pay results posted on RxBus then either raise an error toast or put a web result
 * fragment under the same tag, which loads through the fake WebViewFragmentApi. tearDown unbinds
 * the dialog controller, closes the room, and clears every core in CORES, the web API and the
 * login.
 */
package com.yy.mobile.ui.weekstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onDanGradeWeekStarNotify_EventArgs;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.plugin.main.events.IPayClient_onWeekStarGrabChestResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ui.common.CommomDialogViewController;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.miccard.IMicCardCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class WeekStarGrabChestTest {
    /**
     * Every core the test registers, so tearDown can clear them all; a new registerCore call needs
     * its class added here.
     */
    private static final List<Class<?>> CORES = Arrays.asList(IMicCardCore.class, IMediaVideoBasicCore.class,
            IVoteCore.class, IChannelLinkCore.class, IUserCore.class, IWeekStarCore.class);
    private LiveRoomFixture room;
    /**
     * Created partway through the test, so tearDown checks it for null before unbinding.
     */
    private CommomDialogViewController host;
    private final FakeWebViewFragmentApi webApi = new FakeWebViewFragmentApi();

    @After
    public void tearDown() {
        if (host != null) {
            host.onEventUnBind();
        }
        if (room != null) {
            room.close();
        }
        for (Class<?> core : CORES) {
            CoreFactory.registerCore(core, null);
        }
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
        // Undoes the login to uid 1001 made in the test.
        LoginUtil.logout();
    }

    @Test
    public void aWeekStarChestPlaysItsAnimationThenTheGrabShowsTheResultPage() throws Exception {
        ChannelInfo channel = new ChannelInfo();
        // Sids 11 and 22 match the notification posted below, as does the top mic id 2002, so the
        // chest belongs to the current channel.
        channel.topSid = 11;
        channel.subSid = 22;
        UserInfo anchor = new UserInfo();
        Map<String, Function<Object[], Object>> link = new HashMap<>();
        link.put("getCurrentChannelInfo", a -> channel);
        link.put("getCurrentTopMicId", a -> 2002L);
        List<String> grabs = new ArrayList<>();
        // Null means no call recording for these three cores; the link core also answers from the
        // map.
        LiveRoomFixture.registerCore(IMicCardCore.class, null);
        LiveRoomFixture.registerCore(IMediaVideoBasicCore.class, null);
        LiveRoomFixture.registerCore(IVoteCore.class, null);
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null, link);
        // Whatever uid is asked, the user core returns the same empty anchor UserInfo.
        LiveRoomFixture.registerCore(IUserCore.class, null, Collections.singletonMap("getCacheUserInfoByUid", a -> anchor));
        // Calls on the week-star core are recorded as name[args], for example
        // queryGrabChestReq[chest-7].
        LiveRoomFixture.registerCore(IWeekStarCore.class, grabs);
        LoginUtil.login(1001L, ThirdType.None);
        // An empty file at files/y2a/gold.y2a. The player's path is asserted to equal it, and the
        // test drives playback by hand, so no real content is needed.
        File y2a = new File(RuntimeEnvironment.getApplication().getFilesDir(), "y2a/gold.y2a");
        y2a.getParentFile().mkdirs();
        y2a.createNewFile();
        room = new LiveRoomFixture();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, webApi);

        // the host adds the chest module by name; the week-star dialogs play in the host's chest layer
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.activity.hashCode(), "WeekStarGrabChestModule"));
        LiveRoomFixture.idle();
        assertTrue(room.activity.findViewById(R.id.weekstar_grab_chest_container_layout__module) != null);
        // The test supplies the chest layer itself, giving it the layer id and adding it under the
        // content view, and hands it to the dialog controller.
        RelativeLayout layer = new RelativeLayout(room.activity);
        layer.setId(R.id.weekstar_grab_chest_container_layout__cengji);
        ((ViewGroup) room.activity.findViewById(android.R.id.content)).addView(layer);
        host = new CommomDialogViewController(room.activity, layer);

        // a gold week star opened a chest in this channel: its animation plays, then the chest offer shows
        PluginBus.INSTANCE.get().post(new IWeekStarClient_onDanGradeWeekStarNotify_EventArgs(2002L, 11, 22, "周星主播", 3, "chest-7"));
        LiveRoomFixture.idle();
        Y2APlayer player = null;
        // The last Y2APlayer child of the layer is the one checked.
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof Y2APlayer) player = (Y2APlayer) layer.getChildAt(i);
        }
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(y2a.getAbsolutePath(), player.getPath());
        // notifyLoaded stands in for the animation finishing loading at 400 × 400, after which the
        // player reports that it is playing.
        player.notifyLoaded(0, 400, 400);
        assertEquals(Y2APlayer.STATE_PLAYING, player.getState());
        // Stopping the animation, then idling, hides the player and shows the chest offer.
        player.notifyStopped();
        LiveRoomFixture.idle();
        assertEquals(View.GONE, player.getVisibility());
        WeekStarGrabChestComponet chest = (WeekStarGrabChestComponet) room.activity.getSupportFragmentManager().findFragmentByTag("WeekStarGrabChestComponet");
        assertTrue(chest.isVisible());
        assertEquals("周星主播", ((TextView) chest.root.findViewById(R.id.tv_grab_chest_anchord_name)).getText().toString());
        assertTrue(((TextView) chest.root.findViewById(R.id.tv_grab_chest_segment)).getText().toString().endsWith("段位宝箱"));

        // grabbing asks the week-star core; the pay side answers "not granted" unless told otherwise
        chest.root.findViewById(R.id.btn_grab_chest_weekstar).performClick();
        assertTrue(grabs.toString(), grabs.contains("queryGrabChestReq[chest-7]"));
        // Here the first Uint32 is 1, which gives the error toast; the later answer carries 0
        // there and is taken as granted.
        RxBus.getDefault().post(new IPayClient_onWeekStarGrabChestResult_EventArgs("chest-7", new Uint32(1), new Uint32(0),
                new Uint32(0), new Uint32(0), new ArrayList<>(), new HashMap<>(), "p"));
        assertEquals("不能抢了，服务器出小差了，请稍后再试！", ShadowToast.getTextOfLatestToast());

        // this test's own answer: granted, so the result page takes the chest's place
        RxBus.getDefault().post(new IPayClient_onWeekStarGrabChestResult_EventArgs("chest-7", new Uint32(0), new Uint32(520),
                new Uint32(3), new Uint32(100), new ArrayList<>(), new HashMap<>(), "p"));
        LiveRoomFixture.idle();
        // The same tag now finds a WeekStarGrabChestWebComponent, so the cast would fail if the
        // chest fragment were still there.
        WeekStarGrabChestWebComponent result = (WeekStarGrabChestWebComponent) room.activity.getSupportFragmentManager().findFragmentByTag("WeekStarGrabChestComponet");
        assertTrue(result.isVisible());
        // The result fragment's view is placed directly in the chest layer.
        assertEquals(layer, result.getView().getParent());
        assertTrue(!chest.isAdded());
        // The result page URL is the week-star base URL plus /box2.html.
        assertEquals(EntIdentity.WEEK_STAR_URL + "/box2.html", webApi.page.url);
        assertEquals(webApi.page, result.getChildFragmentManager().findFragmentById(R.id.webview_layout));
    }
}
