/*
 * Checks NormalSensor's response to the gravity sensor on a lifecycle-aware activity. A shadow
 * sensor manager gets a gravity sensor, and the system auto-rotate setting is switched between on
 * and off. With rotation on, gravity along x must give landscape and full screen, and the
 * basic-function core must be told ORIENTATION_LANDSCAPE. With rotation off, gravity along y must
 * leave the page in landscape. Once rotation is on again, the same event must turn the page to
 * portrait and clear full screen.
 */
package com.yy.mobile.ui.basicfunction.sensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.yy.live.basic.TestCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class NormalSensorTest {
    private TestCore<IBasicFunctionCore> basic;
    /** A live page as the sensor needs it: an activity with a lifecycle stream. */
    public static class Room extends RxFragmentActivity {
    }

    private ActivityController<Room> room;
    /**
     * Shared with the gravity() helper so that every built event comes from the registered sensor.
     */
    private Sensor sensor;

    @After
    public void tearDown() {
        room.destroy();
        basic.unregister();
    }

    @Test
    public void gravityTurnsTheRoomToFullScreenLandscapeUnlessRotationIsLocked() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        basic = TestCore.register(IBasicFunctionCore.class);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        sensor = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        // Registering the sensor with the shadow manager lets sendSensorEventToListeners reach
        // whatever listener NormalSensor attaches.
        shadow.addSensor(sensor);
        // Auto-rotate on, so sensor events may change the orientation.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        room = Robolectric.buildActivity(Room.class).create();
        RxFragmentActivity activity = room.get();
        // Built after create() and before start() and resume(), so the sensor already exists when
        // those lifecycle events are emitted.
        new NormalSensor(activity);
        room.start().resume();

        // All of gravity (9.8) along the x axis reads as the device lying on its side.
        shadow.sendSensorEventToListeners(gravity(9.8f, 0f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The single argument passed to setScreenOrientation is the landscape configuration value.
        assertArrayEquals(new Object[]{Configuration.ORIENTATION_LANDSCAPE}, basic.lastArgs("setScreenOrientation"));

        // Auto-rotate off: the next portrait reading must not change the page.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Thread.sleep(40);
        shadow.sendSensorEventToListeners(gravity(0f, 9.8f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // Rotation is on again, so the same y-axis reading now turns the page to portrait and full
        // screen is cleared.
        shadow.sendSensorEventToListeners(gravity(0f, 9.8f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
    }

    private SensorEvent gravity(float x, float y) {
        // The z component is always 0, so each event lies in the screen plane.
        return SensorEventBuilder.newBuilder(sensor, new float[]{x, y, 0f}).build();
    }
}
