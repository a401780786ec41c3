package com.yy.game.ui.videobusiness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.live.basic.TestCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VolumeBrightnessViewTest {
    private TestCore<IBasicFunctionCore> basic;
    private List<Class<?>> hostCores;

    @After
    public void tearDown() {
        basic.unregister();
        TestCore.unregister(hostCores);
    }

    @Test
    public void anUpDragOnTheRightRaisesTheVolumeADownDragOnTheLeftDimsTheScreen() throws Exception {
        basic = TestCore.register(IBasicFunctionCore.class);
        hostCores = TestCore.hostCores();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VolumeBrightnessView view = new VolumeBrightnessView(activity, null);
        FrameLayout tip = new FrameLayout(activity);
        TextView tipText = new TextView(activity);
        tipText.setId(R.id.swipe_text_control_tip);
        tip.addView(tipText);
        tip.setVisibility(View.GONE);
        view.setTipContainer(tip);
        view.layout(0, 0, 1000, 600);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);

        drag(view, 800, 500, 200, false);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("33%", tipText.getText().toString());
        assertEquals(Math.round(max / 3f), audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
        drag(view, 800, 500, 200, true);
        assertEquals(View.GONE, tip.getVisibility());

        drag(view, 200, 100, 400, false);
        assertEquals("67%", tipText.getText().toString());
        assertEquals(0.67f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        assertArrayEquals(new Object[]{170}, basic.lastArgs("setLiveRoomBrightnessCache"));

        view.setEnable(false);
        drag(view, 200, 100, 400, false);
        assertEquals(0.67f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals("67%", tipText.getText().toString());
    }

    private static void drag(View view, float x, float fromY, float toY, boolean lift) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, toY, 0));
        if (lift) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, toY, 0));
        }
    }
}
