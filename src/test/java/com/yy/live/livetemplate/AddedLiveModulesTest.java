/*
 * Opens a LiveRoomFixture with recording cores registered first, then posts
 * ILiveComponentClient_onAddComponent events carrying the activity's hash code and a module name.
 * Each test checks the behaviour of the module it added: the extend layout's visibility, a React
 * Native user-card action reaching the profile core, and the answer card's page opening and
 * closing on bus commands. Cores are registered before the fixture is built so that they are in
 * place when the room's modules load. tearDown closes the room, then clears the web view API and
 * every core these tests register.
 */
package com.yy.live.livetemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.duowan.mobile.entlive.events.IExtendLayoutClient_onToggleExtendLayout_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.live.module.pullperson.AnswerCardEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.miccard.IMicCardCore;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.pullperson.AnswerCardEntity;
import com.yymobile.core.pullperson.IAnswerCardCore;
import com.yymobile.core.rn.ShowUserCardAction;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Function;
import java.util.List;

/** Modules the live room does not list but adds when the host asks for them by name (ILiveComponentClient_onAddComponent). */
@RunWith(RobolectricTestRunner.class)
public class AddedLiveModulesTest {
    /**
     * Assigned by each test and closed in tearDown.
     */
    private LiveRoomFixture room;

    @After
    public void tearDown() {
        room.close();
        // Removes the fake web view API that the answer card test installs.
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
        // Unregisters each core the tests may register; the raw Class cast lets one loop handle
        // the different types.
        for (Class<?> core : new Class<?>[]{IMicCardCore.class, IMediaVideoBasicCore.class, IChannelLinkCore.class, IProfileCore.class, IAnswerCardCore.class}) {
            CoreFactory.registerCore((Class) core, null);
        }
    }

    /**
     * Registers the cores the room needs, recording profile calls only when a list is given, and
     * then builds the room.
     */
    private LiveRoomFixture open(List<String> profileCalls) throws Exception {
        LiveRoomFixture.registerCore(IMicCardCore.class, null);
        LiveRoomFixture.registerCore(IMediaVideoBasicCore.class, null);
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null);
        LiveRoomFixture.registerCore(IProfileCore.class, profileCalls);
        return new LiveRoomFixture();
    }

    @Test
    public void theExtendLayoutShowsItsPortraitLayoutAndHidesWhenToggledOff() throws Exception {
        room = open(null);
        // The activity's hash code names the room, so only this room's component reacts to the
        // event.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.activity.hashCode(), "ExtendLayoutModule"));
        // Lets the added module load and lay out before the views are looked up.
        HostLiveRoom.idleFor(1200);

        View portrait = room.activity.findViewById(R.id.extend_layout_portrait);
        assertEquals(View.VISIBLE, portrait.getVisibility());
        // In portrait only the portrait layout shows; the landscape one stays GONE.
        assertEquals(View.GONE, room.activity.findViewById(R.id.extend_layout_landscape).getVisibility());
        // isShown also requires every ancestor to be visible, which the toggle check below depends
        // on.
        assertTrue(portrait.isShown());
        // Toggling off must hide the layout or one of its ancestors so that isShown turns false.
        PluginBus.INSTANCE.get().post(new IExtendLayoutClient_onToggleExtendLayout_EventArgs(false));
        assertTrue(!portrait.isShown());
    }

    @Test
    public void aReactNativeUserCardRequestAsksForTheProfileAndIsTakenByTheRoom() throws Exception {
        List<String> profileCalls = new ArrayList<>();
        room = open(profileCalls);
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.activity.hashCode(), "RNActionModule"));
        LiveRoomFixture.idle();

        // blockingFirst(false) returns false when the action emits nothing, so taken is true only
        // if a handler accepted the user card.
        Boolean taken = YYStore.INSTANCE.dispatch(new ShowUserCardAction(4242L)).blockingFirst(false);
        assertTrue(taken);
        // Recorded calls carry their arguments from Arrays.toString, so requestProfile for 4242
        // appears as "requestProfile[4242]".
        assertTrue(profileCalls.toString(), profileCalls.contains("requestProfile[4242]"));
    }

    @Test
    public void theAnswerCardOpensItsPageOnTheJsCommandAndClosesOnTheNext() throws Exception {
        FakeWebViewFragmentApi web = new FakeWebViewFragmentApi();
        // The answer card's page goes through this fake, so the test can inspect web.page.
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, web);
        AnswerCardEntity state = new AnswerCardEntity();
        state.url = "https://web.example/laren/card.html";
        // getAnswerCardState is answered by the function instead of the host default, which gives
        // the module a state carrying the page URL.
        LiveRoomFixture.registerCore(IAnswerCardCore.class, null,
                Collections.<String, Function<Object[], Object>>singletonMap("getAnswerCardState", a -> state));
        room = open(null);
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.activity.hashCode(), "AnswerCardModule"));
        LiveRoomFixture.idle();

        AnswerCardEventArgs command = new AnswerCardEventArgs();
        // After command 0 the container must be shown with its page added; after command 1 both
        // must be gone.
        command.command = 0;
        ((RxBus) EventApi.getPluginBus("Live")).post(command);
        LiveRoomFixture.idle();
        View card = room.activity.findViewById(R.id.webviewcontainer);
        assertTrue(card.isShown());
        // The page must load the URL from the core's answer.
        assertEquals("https://web.example/laren/card.html", web.page.url);
        assertTrue(web.page.isAdded());

        command.command = 1;
        ((RxBus) EventApi.getPluginBus("Live")).post(command);
        LiveRoomFixture.idle();
        // The second command must hide the container and detach the page.
        assertTrue(!card.isShown());
        assertTrue(!web.page.isAdded());
    }
}
