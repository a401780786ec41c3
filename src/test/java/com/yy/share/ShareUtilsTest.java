/*
 * Drives ShareUtils with proxies for the channel-link and user cores, a share action on ApiBridge,
 * and a RequestManager transport that answers every request with a fixed JSON thumb. It checks
 * that building ShareUtils asks for the top-mic user's details, that the stage name comes from the
 * user-info event, and that onShare hands the share action a YYShareInfo with title, thumb, sid,
 * anchor and URL. tearDown clears all four registrations.
 */
package com.yy.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.YY2UnionShareAction;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.miapi.YYShareInfo;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.replugin.ApiBridge;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private static final long ANCHOR = 5566L;

    /**
     * Uids passed to requestDetailUserInfo and share infos passed to the share action, in call
     * order.
     */
    private final List<Long> askedUsers = new ArrayList<>();
    private final List<YYShareInfo> shown = new ArrayList<>();

    @After
    public void tearDown() {
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IUserCore.class, null);
        ApiBridge.registerApi(YY2UnionShareAction.class, null);
        RequestManager.instance().setTransport(null);
    }

    @Test
    public void sharesTheChannelWithTheAnchorsStageNameAndTheServersThumb() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        final ChannelInfo channel = new ChannelInfo();
        channel.topSid = 100L;
        channel.subSid = 200L;
        // Returns ANCHOR for getCurrentTopMicId and the channel for getCurrentChannelInfo; every
        // other call gets null, which the proxy helper turns into 0 or false for long and boolean
        // returns.
        CoreFactory.registerCore(IChannelLinkCore.class, proxy(IChannelLinkCore.class, (p, m, a) ->
                "getCurrentTopMicId".equals(m.getName()) ? (Object) ANCHOR
                        : "getCurrentChannelInfo".equals(m.getName()) ? channel : null));
        CoreFactory.registerCore(IUserCore.class, proxy(IUserCore.class, (p, m, a) -> {
            if ("requestDetailUserInfo".equals(m.getName())) askedUsers.add((Long) a[0]);
            return null;
        }));
        ApiBridge.registerApi(YY2UnionShareAction.class, (context, info, callback) -> shown.add(info));
        // Every request gets the same body, code 0 with a thumb URL; the unchecked cast assumes
        // each request delivers a String.
        RequestManager.instance().setTransport(request ->
                ((Request<String>) request).deliverResponse("{\"code\":0,\"data\":{\"thumb\":\"http://127.0.0.1/t.png\"}}"));

        ShareUtils share = new ShareUtils();
        // The constructor alone has already asked for the anchor's details, before any share.
        assertEquals(ANCHOR, (long) askedUsers.get(0));
        UserInfo anchor = new UserInfo();
        // The stage name goes in reserve1, and the expected title is that name followed by 正在直播.
        anchor.reserve1 = "小鹿";
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(ANCHOR, anchor, false, null));

        share.onShare(RuntimeEnvironment.getApplication());

        YYShareInfo info = shown.get(0);
        assertEquals("小鹿正在直播", info.getTitle());
        assertEquals("http://127.0.0.1/t.png", info.getImageUrl());
        assertEquals(100L, info.getTopSid());
        assertEquals(ANCHOR, info.getAnchorUid());
        // The URL must carry the channel's topSid and subSid as sid=100&ssid=200.
        assertTrue(info.getShareUrl().contains("sid=100&ssid=200"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(ShareUtilsTest.class.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Object r = handler.invoke(p, m, a);
            if (r == null && m.getReturnType() == long.class) return 0L;
            if (r == null && m.getReturnType() == boolean.class) return false;
            return r;
        });
    }
}
