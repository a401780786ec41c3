/*
 * Drives the plugin's personal card from the host side under Robolectric. setUp replaces every
 * core the card reads with a dynamic proxy that logs each call into calls, then initializes the
 * plugin entry point and logs in as ME. Each test shows a card through PersonalInfoCardBuilder,
 * posts the RxBus events the card waits for, and idles the main looper so they reach the views. It
 * then checks texts, visibility and the logged core calls. The channel link stubs read roles when
 * they are called, so a test that changes roles before showing the card changes what the card
 * sees.
 */
package com.yy.mobile.ui.personalcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.small.plugin.PluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.host.HostCores;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.personalcard.component.AnchorPersonalCardComponent;
import com.yy.mobile.ui.personalcard.component.NormalPersonalCardComponent;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopProtocol;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.artist.IArtistCore;
import com.yymobile.core.authv.IAuthVCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.heart.IChannelHeartCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;
import com.yymobile.core.vip.IVipCore;
import com.yymobile.core.vip.dressup.DressupCore;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The host shows a user's card through the API the plugin registered: anchor or normal card, header and buttons. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCardTest {
    /**
     * Uid logged in during setUp; its entry in roles decides the channel owner check.
     */
    private static final long ME = 1L;
    /**
     * Each proxied core call as the method name followed by Arrays.toString of its arguments, for
     * example subscribe[20]; assertions match these exact strings.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Interfaces registered through core(), kept so tearDown can clear each of them.
     */
    private final List<Class<?>> registered = new ArrayList<>();
    /**
     * Channel role per uid for the link stub; a uid with no entry counts as role 20, and role 255
     * for ME makes isChannelOW true.
     */
    private final Map<Long, Integer> roles = new HashMap<>();
    private org.robolectric.android.controller.ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    /**
     * The single dialog manager shared by the card and the test: the dialog link core returns it,
     * so tests reach the open menu dialog through it.
     */
    private DialogLinkManager dialogs;

    /**
     * Registers a proxy for type in CoreFactory. A method found by name in answers returns its
     * function applied to the raw argument array, which is null for no-argument methods. Otherwise
     * getCustomerConfig returns its second argument, the caller's default, and any other method
     * gets HostCores.nothing for its return type. Matching is by name only, so overloads share one
     * answer.
     */
    private <T> void core(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        registered.add(type);
        CoreFactory.registerCore(type, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // A null argument array logs the bare method name; the call is logged before the
            // answer is computed.
            calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            if (answers.containsKey(m.getName())) return answers.get(m.getName()).apply(a);
            if (m.getName().equals("getCustomerConfig")) return a[1];
            return HostCores.nothing(m.getReturnType());
        }));
    }

    /**
     * Stub with no answers: only the logging, the getCustomerConfig default and HostCores.nothing.
     */
    private <T> void core(Class<T> type) {
        core(type, Collections.emptyMap());
    }

    @Before
    public void setUp() {
        // Set first, so later code that asks BasicConfig for a context gets the Robolectric
        // application.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        dialogs = new DialogLinkManager(activity);
        // Current channel with top sid 100 and sub sid 101; both reappear as the first two
        // arguments of the mute and role calls.
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 100;
        channel.subSid = 101;
        Map<String, Function<Object[], Object>> link = new HashMap<>();
        link.put("getCurrentChannelInfo", a -> channel);
        // The top mic is uid 20, the same uid as the cached anchor profile below.
        link.put("getCurrentTopMicId", a -> 20L);
        // Evaluated at call time, so roles put in a test after setUp still take effect.
        link.put("getChannelAdminRoles", a -> {
            AdminInfo info = new AdminInfo();
            info.role = roles.getOrDefault((Long) a[0], 20);
            return info;
        });
        // Owner exactly when ME's role is 255.
        link.put("isChannelOW", a -> roles.getOrDefault(ME, 20) == 255);
        core(IChannelLinkCore.class, link);
        // Anchor profile cached for uid 20 only; any other uid gets null from
        // getCachedProfileInfo.
        EntUserInfo anchor = new EntUserInfo();
        anchor.uid = 20;
        anchor.userType = 1;
        anchor.anthorLv = 3;
        anchor.roomId = 8888;
        core(IProfileCore.class, Collections.singletonMap("getCachedProfileInfo", a -> (Long) a[0] == 20L ? anchor : null));
        // Each contribution query emits once: 520 for the day and 25000 for the week.
        core(IRichTopCore.class, new HashMap<String, Function<Object[], Object>>() {{
            put("queryDayContributionByUid", a -> Observable.just(new RichTopProtocol.DayContributionRsp(0, 520)));
            put("queryWeekContributionByUid", a -> Observable.just(new RichTopProtocol.WeekContributionRsp(0, 25000)));
        }});
        core(IDialogLinkManagerCore.class, Collections.singletonMap("getDialogLinkManager", a -> dialogs));
        // The remaining cores only log and return defaults.
        for (Class<?> c : Arrays.asList(IUserCore.class, IChannelHeartCore.class, IMobileLiveCore.class, IAuthVCore.class,
                ICavalierCore.class, IVipCore.class, DressupCore.class, ITrueLoveCore.class, ITaskCore.class,
                IPluginPropertyCore.class, IHiidoStatisticCore.class, ISubscribeCore.class, IArtistCore.class)) {
            core(c);
        }
        // Initialized only after every core is registered, then ME logs in; tearDown undoes both.
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        LoginUtil.login(ME, ThirdType.None);
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the plugin terminates and ME logs out; then each
        // registered core is cleared by registering null.
        controller.destroy();
        PluginEntryPoint.INSTANCE.terminate(PluginManager.INSTANCE);
        LoginUtil.logout();
        for (Class<?> c : registered) {
            CoreFactory.registerCore(c, null);
        }
    }

    /**
     * Shows the card and idles the main looper so the fragment transaction commits. It then fails,
     * with the fragment's string or null as the message, if the fragment tagged PersonalInfoCard
     * is not an instance of expected.
     */
    private View showCard(PersonalInfoCardBuilder builder, Class<?> expected) {
        builder.withFragmentManager(activity.getSupportFragmentManager()).show();
        ShadowLooper.idleMainLooper();
        Object card = activity.getSupportFragmentManager().findFragmentByTag("PersonalInfoCard");
        assertTrue(String.valueOf(card), expected.isInstance(card));
        return ((android.support.v4.app.Fragment) card).getView();
    }

    /**
     * Text of the TextView with that id under root; a missing view throws NullPointerException and
     * a view of another type throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anchorCardShowsTheHeaderAndFollowsThroughThePresenter() {
        // Uid 20 matches the cached anchor profile, and setIsSignAnchor selects the anchor
        // component.
        View card = showCard(new PersonalInfoCardBuilder(20L).setIsSignAnchor(true), AnchorPersonalCardComponent.class);
        UserInfo user = new UserInfo();
        user.userId = 20;
        user.nickName = "主播甲";
        // User detail, fan count and follow state replies for uid 20; the idle below delivers them
        // to the views.
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(20L, user, false, null));
        RxBus.getDefault().post(new IProfileClient_onQueryFansNum_EventArgs(0, 20L, 1234));
        RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(20L, Collections.singletonMap(20L, false)));
        ShadowLooper.idleMainLooper();

        assertEquals("主播甲", text(card, R.id.nameTxt));
        // Room id 8888 comes from the cached anchor profile and fan count 1234 from the fan event.
        assertEquals("直播间号:8888", text(card, R.id.live_room_id_text));
        assertEquals("粉丝:1234", text(card, R.id.user_info_fansNum));
        assertEquals(View.VISIBLE, card.findViewById(R.id.zhubo_lv).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.anchor_sign_layout).getVisibility());
        // ME keeps the default role 20 here, and the manage entry stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.personal_info_forbid).getVisibility());

        // The click logs subscribe with uid 20 at once; the follow text and the fan count change
        // only after the result event below.
        card.findViewById(R.id.personal_info_follow_layout).performClick();
        assertTrue(calls.toString(), calls.contains("subscribe[20]"));
        RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(true, 20L, ""));
        ShadowLooper.idleMainLooper();
        assertEquals("取消关注", text(card, R.id.personal_info_follow));
        // A successful subscribe adds one fan, so 1234 becomes 1235.
        assertEquals("粉丝:1235", text(card, R.id.user_info_fansNum));
    }

    @Test
    public void normalCardShowsContributionAndTheOwnerMutesThroughTheManageMenu() {
        // Role 255 makes ME the channel owner, set before the card is shown so the card reads it.
        roles.put(ME, 255);
        // Without setIsSignAnchor the card must be the normal component; uid 30 has no cached
        // profile and the default role 20.
        View card = showCard(new PersonalInfoCardBuilder(30L).setShowContribution(true), NormalPersonalCardComponent.class);
        EntUserInfo viewer = new EntUserInfo();
        viewer.uid = 30;
        // The profile reply for uid 30, followed by the idle, lets the contribution answers reach
        // the views.
        RxBus.getDefault().post(new com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs(viewer));
        ShadowLooper.idleMainLooper();
        assertEquals("本场贡献：520", text(card, R.id.day_contribution));
        // The week value is shown in units of ten thousand: 25000 / 10000 = 2.5.
        assertEquals("7天贡献：2.5万", text(card, R.id.week_contribution));
        assertEquals(View.VISIBLE, card.findViewById(R.id.personal_info_forbid).getVisibility());

        // Opens the manage menu through the shared dialogs manager, whose dialog window is
        // searched for the item label.
        card.findViewById(R.id.personal_info_forbid).performClick();
        ShadowLooper.idleMainLooper();
        click(dialogs.getDialog().getWindow().getDecorView(), "禁言");
        // Expected arguments: top sid 100, sub sid 101, true, target uid 30 and an empty string.
        assertTrue(calls.toString(), calls.contains("forbidUserComment[100, 101, true, 30, ]"));
        // The mute result for uid 30 in channel 100/101 with ME as operator produces the toast
        // checked below.
        RxBus.getDefault().post(new IChannelLinkClient_onForbiddenUserText_EventArgs(100, 101, 30L, 0, true, ME));
        ShadowLooper.idleMainLooper();
        assertEquals("Ta已被禁止文字发言", ShadowToast.getTextOfLatestToast());

        // The menu is opened again for the second action.
        card.findViewById(R.id.personal_info_forbid).performClick();
        ShadowLooper.idleMainLooper();
        click(dialogs.getDialog().getWindow().getDecorView(), "设为管理员（卡黄）");
        // Arguments: channel 100 and 101, uid 30, its current role 20 from the roles default, and
        // the new role 200.
        assertTrue(calls.toString(), calls.contains("setUserChannelRoler[100, 101, 30, 20, 200]"));
    }

    /**
     * Depth-first walk from root that clicks every TextView whose text equals label. Nothing
     * happens when no view matches, and a matching view's children are not visited.
     */
    private static void click(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }
}
