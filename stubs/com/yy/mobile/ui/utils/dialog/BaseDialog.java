// Stand-in for the host app's dialog content contract used by DialogLinkManager.
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;

public interface BaseDialog {
    /** Fills the shown dialog's window with this dialog's content and wires its buttons. */
    void createDialog(Dialog dialog);
}
