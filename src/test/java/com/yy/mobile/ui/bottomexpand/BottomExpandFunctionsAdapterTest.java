/*
 * Binds a BottomExpandFunctionsAdapter over two ActionInfos and a set of tags inside a four-column
 * RecyclerView, then reads the item views back after one main-looper idle. The tag set holds only
 * share, whose red dot is expected visible. The record item, with state 0, is expected to be
 * hidden entirely.
 */
package com.yy.mobile.ui.bottomexpand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.ActionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The bottom expand panel's function grid as a panel lists the room's ActionInfos. */
@RunWith(RobolectricTestRunner.class)
public class BottomExpandFunctionsAdapterTest {

    private static ActionInfo action(String tag, String name, int state, List<String> clicks) {
        ActionInfo a = new ActionInfo();
        a.actionTag = tag;
        a.actionName = name;
        a.state = state;
        // Each tap appends the action's tag to the shared clicks list, so the test can see which
        // action ran and how many times.
        a.actionClickListener = () -> clicks.add(tag);
        return a;
    }

    @Test
    public void itemsShowTheirNameAndRedDotHideWhenOffAndRunTheirActionOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        activity.setContentView(grid);
        grid.setAdapter(new BottomExpandFunctionsAdapter(Arrays.asList(
                action("share", "分享", 1, clicks), action("record", "录屏", 0, clicks)), Collections.singleton("share")));

        // Idling lets the RecyclerView lay out, so both items exist as children before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View share = grid.getChildAt(0);
        View record = grid.getChildAt(1);
        assertEquals("分享", ((TextView) share.findViewById(R.id.bottom_expand_function_title)).getText().toString());
        assertEquals(View.VISIBLE, share.findViewById(R.id.bottom_expand_function_red_dot).getVisibility());
        assertEquals(View.INVISIBLE, record.findViewById(R.id.bottom_expand_function_red_dot).getVisibility());
        // record is still child 1 even though its state of 0 hides the whole item as GONE.
        assertEquals(View.GONE, record.getVisibility());
        share.performClick();
        assertEquals(Collections.singletonList("share"), clicks);
    }
}
