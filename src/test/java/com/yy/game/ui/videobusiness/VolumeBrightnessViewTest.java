/*
 * Opens a live room in landscape through HostLiveRoom with a controlled IBasicFunctionCore, sets
 * the music volume to 0 and system brightness to 255, then sends finger drags to the touch layer
 * through drag. It checks the swipe tip, the stream volume, the window brightness and the core's
 * recorded calls. The test method creates host and basic, and tearDown closes and unregisters them
 * afterwards.
 */
package com.yy.game.ui.videobusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yy.live.basic.TestCore;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A vertical drag on the live room's touch layer in landscape sets the volume (right half) or the brightness (left half). */
@RunWith(RobolectricTestRunner.class)
public class VolumeBrightnessViewTest {
    /**
     * Assigned inside the test rather than in a setup method, so the landscape qualifier is
     * already in place when the room opens.
     */
    private HostLiveRoom host;
    /**
     * Records every call the room makes on IBasicFunctionCore; the brightness check reads its last
     * setLiveRoomBrightnessCache arguments.
     */
    private TestCore<IBasicFunctionCore> basic;

    @After
    public void tearDown() {
        host.close();
        basic.unregister();
    }

    @Test
    public void anUpDragOnTheRightRaisesTheVolumeADownDragOnTheLeftDimsTheScreen() throws Exception {
        // Qualifiers apply to activities created after this call, so landscape has to be set
        // before host.open.
        RuntimeEnvironment.setQualifiers("+land");
        host = new HostLiveRoom();
        basic = TestCore.register(IBasicFunctionCore.class);
        LiveTemplateActivity room = host.open(1001L, 1001L);
        AudioManager audio = (AudioManager) room.getSystemService(Context.AUDIO_SERVICE);
        // Starting from volume 0 means any level above 0 after the upward drag can only come from
        // the drag.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // 255 is the top of the system setting's 0 to 255 range, so the later downward drag can
        // only lower the brightness.
        Settings.System.putInt(room.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        View touch = room.findViewById(R.id.basic_live_touch_component);
        View tip = room.findViewById(R.id.swipe_control_tip_container);
        TextView tipText = tip.findViewById(R.id.swipe_text_control_tip);

        // Right side (x at 80% of the width), moved up from 90% to 30% of the height with the
        // finger kept down, so the tip is still showing while it is checked.
        drag(touch, 0.8f, 0.9f, 0.3f, false);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        // The tip must read a whole percentage without a leading zero, such as "7%" or "100%",
        // which also rules out "0%"; on failure the message is the tip text.
        assertTrue(tipText.getText().toString(), tipText.getText().toString().matches("[1-9]\\d*%"));
        // The same drag with the finger lifted; the UP event must make the tip GONE.
        drag(touch, 0.8f, 0.3f, 0.3f, true);
        assertEquals(View.GONE, tip.getVisibility());

        // Left side (x at 20%), dragged down from 10% to 70% of the height, then lifted.
        drag(touch, 0.2f, 0.1f, 0.7f, true);
        // The window value 1f is full brightness, so anything below it shows that the drag dimmed
        // the screen.
        assertTrue(room.getWindow().getAttributes().screenBrightness < 1f);
        assertNotNull(basic.lastArgs("setLiveRoomBrightnessCache"));
    }

    /** A finger drag at a fraction of the layer's width, between fractions of its height. */
    private static void drag(View view, float x, float fromY, float toY, boolean lift) {
        // Converts the width fraction to pixels; for example, 0.8 on a 1000-pixel-wide layer gives
        // x = 800.
        x *= view.getWidth();
        // Every event carries t as its down time, with event times 10 and 20 ms later, so the view
        // reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() * fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, view.getHeight() * toY, 0));
        // Without the UP event the gesture stays in progress.
        if (lift) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, view.getHeight() * toY, 0));
        }
    }
}
