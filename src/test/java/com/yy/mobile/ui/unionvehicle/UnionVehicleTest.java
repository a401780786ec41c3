/*
 * Exercises three union-vehicle widgets in one Robolectric activity, moving the main looper
 * forward by hand: the drop animation, the convert toast and the info bubble. Each step checks the
 * end state after virtual time has passed.
 */
package com.yy.mobile.ui.unionvehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionVehicleTest {

    @Test
    public void aVehicleFallsWithNameAndCountTheConvertToastSlidesInAndOutAndTheBubbleSaysItsInfo() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);

        // The drop animation adds its lanes to root, and one drop is queued with a name and a
        // count of 3.
        DropAnimation drop = new DropAnimation(root, activity);
        drop.addDropDiamond(new DropInfo("", "跑车", 3));
        drop.run();
        // 4.1 s of main-looper time, by which every lane must have finished and hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        // one lane fell the whole screen with "name x N", then hid
        List<String> fell = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View lane = root.getChildAt(i);
            // Only a lane moved downward counts as having fallen; every lane, moved or not, must
            // end up GONE.
            if (lane.getTranslationY() > 0) {
                fell.add(((TextView) lane.findViewById(R.id.drop_info_tv)).getText().toString());
            }
            assertEquals(View.GONE, lane.getVisibility());
        }
        // The label joins the name, "x" and the count.
        assertEquals("[跑车x3]", fell.toString());

        UnionVehicleConvertTipView toast = new UnionVehicleConvertTipView(activity);
        // The toast does not attach itself, so the test adds its view to root.
        root.addView(toast.getMToastView());
        List<Boolean> ended = new ArrayList<>();
        // The callback type expects a return value, and null is what the lambda gives after
        // recording the flag.
        toast.setEndCallBack(ok -> {
            ended.add(ok);
            return null;
        });
        toast.setInfo("小明", "跑车");
        toast.startAnimation();
        assertEquals(View.VISIBLE, toast.getMToastView().getVisibility());
        assertEquals("小明成功兑换座驾跑车",
                ((TextView) toast.getMToastView().findViewById(R.id.infoTxt)).getText().toString());
        // After 5.1 s the toast has slid out and hidden, and the end callback has fired exactly
        // once, with true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(View.GONE, toast.getMToastView().getVisibility());
        assertEquals("[true]", ended.toString());

        // The bubble's first child holds the text it was given.
        ViewGroup bubble = UnionVehicleMgr.getInstance().createVehicleBubble(activity, "送礼可得座驾碎片");
        assertEquals("送礼可得座驾碎片", ((TextView) bubble.getChildAt(0)).getText().toString());
    }
}
