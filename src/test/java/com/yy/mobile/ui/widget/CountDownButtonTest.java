/*
 * Checks that CountDownButton counts down in whole seconds on the main looper, showing "Ns" in its
 * elapse view. At zero it hides that view, shows the main text again, and calls the listener's
 * start and stop once each.
 */
package com.yy.mobile.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownButtonTest {

    @Test
    public void countsDownEachSecondThenShowsItsMainTextAgain() {
        CountDownButton button = new CountDownButton(RuntimeEnvironment.getApplication());
        button.setMainText("领取");
        final List<String> calls = new ArrayList<>();
        button.setCountDownListener(new CountDownButton.OnCountDownListener() {
            @Override
            public void onStart(CountDownButton b) {
                calls.add("start");
            }

            @Override
            public void onStop(CountDownButton b) {
                calls.add("stop");
            }
        });
        TextView elapse = button.findViewById(R.id.tv_elapse);

        // The first value, 3s, shows at once, before any looper time passes.
        button.startCountDown(3);
        assertEquals("3s", elapse.getText().toString());
        assertEquals(View.VISIBLE, elapse.getVisibility());

        // One second of looper time brings the count to 2s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2s", elapse.getText().toString());

        // Two more seconds, three in total, end the count, so the elapse view hides and the main
        // text returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, elapse.getVisibility());
        assertEquals(View.VISIBLE, button.mMainText.getVisibility());
        assertEquals("领取", button.mMainText.getText().toString());
        assertEquals("[start, stop]", calls.toString());
    }
}
