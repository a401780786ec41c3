/*
 * Mounts LiveNoticeComponent in a plain activity and checks its notice strip. The strip must be
 * hidden after onOrientationChanged(true) and shown after onOrientationChanged(false), and it must
 * lose its children when the activity is destroyed.
 */
package com.yy.mobile.ui.basefunction;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.LiveNoticeComponent$$Wrapper;
import com.yy.mobile.plugin.pluginunionlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveNoticeComponentTest {

    @Test
    public void theNoticeStripShowsInPortraitOnlyAndIsEmptiedWhenTheRoomCloses() {
        ActivityController<FragmentActivity> room = Robolectric.buildActivity(FragmentActivity.class).setup();
        LiveNoticeComponent component = new LiveNoticeComponent$$Wrapper().creatInstance(new Bundle());
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        ViewGroup strip = component.getView().findViewById(R.id.rl_live_notice_stream);
        // Adds a child so that the emptying on destroy can be seen.
        strip.addView(new View(room.get()));

        component.onOrientationChanged(true);
        assertEquals(View.GONE, strip.getVisibility());
        component.onOrientationChanged(false);
        assertEquals(View.VISIBLE, strip.getVisibility());

        // Destroying the activity also tears down the fragment mounted in it.
        room.destroy();
        assertEquals(0, strip.getChildCount());
    }
}
