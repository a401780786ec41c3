/*
 * Checks that SmallVideoProgramInfoFragment shows placeholders for a user and then fills in the
 * nickname and fans count from events. Both cores it may call are dynamic proxies with fixed
 * default answers. The fragment gets its presenter by hand and is added to a container carrying
 * the component id it expects. The user-info and fans events for uid 88 are then posted on RxBus,
 * and the text views are read back straight after posting.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.programinfo;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.SmallVideoProgramInfoFragment$$Wrapper;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoProgramInfoFragmentTest {

    /**
     * The proxy answers false for boolean, 0 for long and null for anything else, so any method
     * returning int or another primitive would throw NullPointerException when the null is
     * unboxed.
     */
    private static void core(Class<?> cls) {
        CoreFactory.registerCore(cls, Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (p, m, a) -> {
            if (m.getReturnType() == boolean.class) return false;
            if (m.getReturnType() == long.class) return 0L;
            return null;
        }));
    }

    @After
    public void tearDown() {
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IUserCore.class, null);
    }

    @Test
    public void showsTheAuthorOfTheVideoAndItsFans() {
        core(IChannelLinkCore.class);
        core(IUserCore.class);
        SmallVideoProgramInfoFragment fragment = new SmallVideoProgramInfoFragment$$Wrapper().creatInstance(new Bundle());
        // The presenter is wired in before the fragment is added, so it is present when the
        // fragment starts.
        fragment.setProgramInfoPresenter(new SmallVideoProgramInfoPresenter(fragment));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The fragment is added into a container carrying this id, so this view must be in the
        // content first.
        container.setId(R.id.basic_live_program_component);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.basic_live_program_component, fragment).commitNowAllowingStateLoss();

        // Before any data arrives, the fragment shows the loading nickname and the placeholder
        // count.
        fragment.updateUser(88L);
        TextView nick = activity.findViewById(R.id.tv_nick_name);
        TextView count = activity.findViewById(R.id.online_nums);
        assertEquals(activity.getString(R.string.str_default_loading_nick), nick.getText().toString());
        assertEquals("...人", count.getText().toString());

        UserInfo info = new UserInfo();
        info.userId = 88L;
        info.nickName = "阿竹";
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(88L, info, false, null));
        // Both events name uid 88, matching updateUser, and the fans count 12 is shown with its
        // prefix straight after posting.
        RxBus.getDefault().post(new IProfileClient_onQueryFansNum_EventArgs(0, 88L, 12));
        assertEquals("阿竹", nick.getText().toString());
        assertEquals("粉丝:12", count.getText().toString());
    }
}
