/*
 * Opens the host room and walks its decor view depth first, collecting every fault in one list so
 * that a single assertion at the end reports them all. For each shown clickable view,
 * checkControls checks the view's size and its bounds against the decor view. It then sends a DOWN
 * at the view's centre and reads ViewGroup's private touch-target chain by reflection to see where
 * the gesture landed, and cancels the gesture afterwards. tap sends DOWN and UP to the chat entry,
 * and the host's login-request counter is compared before and after. The second walk starts from
 * the chat input container but still measures against the whole screen.
 */
package com.yy.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The example host's room on a phone of 360 by 740 dp, walked by touch from the start: every control the room shows
 * has a size, lies on the screen and takes a touch at its centre; a touch on the chat entry asks the host for a login,
 * and once logged in the chat input (the host's broadcast) shows its controls the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class RoomWalkTest {

    @Test
    public void everyControlOnTheWayIsSizedOnTheScreenAndTakesATouch() throws Exception {
        HostLiveRoom host = new HostLiveRoom();
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        Activity room = host.open(87654321L, 87654321L);
        HostLiveRoom.idleFor(1500);
        View screen = room.getWindow().getDecorView();
        // Faults are collected instead of asserted one by one, so a single run lists every broken
        // control.
        List<String> faults = new ArrayList<>();
        checkControls(screen, screen, faults);

        // The counter is read before the tap so the assertion checks for exactly one new request.
        int logins = LoginUtil.getLoginDialogRequests();
        tap(screen, room.findViewById(R.id.send_public_chat_view));
        assertEquals("the chat entry asks a guest to log in", logins + 1, LoginUtil.getLoginDialogRequests());

        LoginUtil.login(5L, null);
        RxBus.getDefault().post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true, false, null, null));
        HostLiveRoom.idle();
        View input = room.findViewById(R.id.ll_im_emotion_container);
        assertTrue("the chat input shows", input.isShown());
        // Only the input's subtree is walked again, with bounds still checked against the whole
        // decor view.
        checkControls(screen, input, faults);
        // Comparing with an empty list puts every fault into the failure message.
        assertEquals(new ArrayList<String>(), faults);
        // Logging out and closing return the host to a guest with no open room.
        LoginUtil.logout();
        host.close();
    }

    /** Each shown control under {@code view}: not 0 px, on the screen, and a touch at its centre reaches it. */
    private static void checkControls(View screen, View view, List<String> faults) throws Exception {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Views that are not clickable are not checked themselves, but their children are still
        // walked.
        if (view.isClickable()) {
            // Uses the resource entry name when the id is positive, and toString otherwise.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > screen.getWidth()
                    || at[1] + view.getHeight() > screen.getHeight()) {
                // For example, on a 1080 px wide screen, a view at x 1000 that is 100 px wide ends
                // at 1100 and is reported.
                faults.add(name + " is off the screen");
            } else {
                // The DOWN sets the touch targets that are read next; the CANCEL afterwards clears
                // them so the next check starts fresh.
                touch(screen, view, MotionEvent.ACTION_DOWN);
                List<View> targets = touchTargets(screen);
                if (!targets.contains(view)) {
                    // Names the deepest view that took the touch.
                    faults.add(name + " is not reached by a touch (it went to "
                            + (targets.isEmpty() ? "nothing" : targets.get(targets.size() - 1)) + ")");
                }
                touch(screen, view, MotionEvent.ACTION_CANCEL);
                HostLiveRoom.idle();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkControls(screen, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** The views that took the touch now going on, from the window down to the one that handles it. */
    private static List<View> touchTargets(View view) throws Exception {
        List<View> targets = new ArrayList<>();
        // Follows only the first target at each level, which is enough for a single pointer.
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        // Descends while the current view is a group that holds a target, and stops at a plain
        // view or at a group that handled the touch itself.
        for (Object target; view instanceof ViewGroup && (target = first.get(view)) != null; ) {
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            view = (View) child.get(target);
            targets.add(view);
        }
        return targets;
    }

    private static void tap(View screen, View view) throws Exception {
        touch(screen, view, MotionEvent.ACTION_DOWN);
        touch(screen, view, MotionEvent.ACTION_UP);
        HostLiveRoom.idleFor(500);
    }

    /** One touch event at the view's centre, through the window as a finger's would go. */
    private static void touch(View screen, View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The event carries meta state 0 and is placed at the centre: a view at (100, 200) that is
        // 80 by 40 gets (140, 220).
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }
}
