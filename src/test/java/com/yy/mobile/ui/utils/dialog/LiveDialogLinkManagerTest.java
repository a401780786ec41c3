/*
 * Opens the start-live invite input dialog and checks its title, button and hint texts. It
 * verifies that whitespace-only input keeps confirm disabled, and that confirming hands the typed
 * text to the listener and leaves the dialog closed.
 */
package com.yy.mobile.ui.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDialogLinkManagerTest {

    @Test
    public void theInviteDialogHandsTheTypedTextToItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveDialogLinkManager manager = new LiveDialogLinkManager(activity);
        final List<String> confirmed = new ArrayList<>();
        manager.showStartLiveInviteInputDialog("邀请好友来看直播", null, "输入好友YY号", "邀请",
                true, false, false, new DialogLinkManager.InputDialogListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public boolean confirm(String input) {
                        confirmed.add(input);
                        // The listener records the input and accepts it; the test then expects the
                        // dialog to be closed.
                        return true;
                    }
                });

        assertTrue(manager.isDialogShowing());
        // The dialog field is read directly to reach the views inside its window.
        Window window = manager.mDialog.getWindow();
        assertEquals("邀请好友来看直播", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        TextView ok = window.findViewById(R.id.btn_ok);
        assertEquals("邀请", ok.getText().toString());
        EditText input = window.findViewById(R.id.et_input_text);
        assertEquals("输入好友YY号", input.getHint().toString());

        // Whitespace-only input counts as empty, so confirm stays disabled until real text is
        // typed.
        input.setText("  ");
        assertFalse(ok.isEnabled());
        input.setText("12345");
        assertTrue(ok.isEnabled());
        ok.performClick();

        assertEquals("12345", confirmed.get(0));
        assertFalse(manager.isDialogShowing());
    }
}
