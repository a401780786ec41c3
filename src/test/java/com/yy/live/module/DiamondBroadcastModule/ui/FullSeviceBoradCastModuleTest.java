package com.yy.live.module.DiamondBroadcastModule.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FullSeviceBoradCastModuleTest {

    /** The live component as far as the module needs it: a view holding the module's box. */
    public static class Box extends Component {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(getContext());
            root.addView(new FrameLayout(getContext()));
            return root;
        }
    }

    @Test
    public void anAllChannelComboShowsItsBannerUntilTheChannelIsSwiped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Box component = new Box();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox((ViewGroup) component.getView());
        FullSeviceBoradCastModule module = new FullSeviceBoradCastModule();
        module.init(context, "");

        PluginBus.INSTANCE.get().post(new IGiftClient_onComboAllChannelNotify_EventArgs("小明", 1L, 2L, 20001, 1,
                12345, 3, "主播", 0L, Collections.<String, String>emptyMap()));
        shadowOf(Looper.getMainLooper()).idle();
        TextView info = activity.findViewById(R.id.tv_boardcast_bc_info);
        assertEquals("小明 送给 主播 3连击", info.getText().toString());
        // the common (level 1) banner plays in the module's box
        View banner = (View) info.getParent().getParent().getParent();
        assertEquals(((ViewGroup) component.getView()).getChildAt(0), ((View) banner.getParent()).getParent());

        RxBus.getDefault().post(new ITouchComponentClient_onSwipeVertical_EventArgs());
        assertEquals(View.GONE, banner.getVisibility());
        module.onDispose();
    }
}
