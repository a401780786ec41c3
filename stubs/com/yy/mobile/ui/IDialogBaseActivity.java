// Stand-in for the host app's contract of activities that own a dialog manager.
package com.yy.mobile.ui;

import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

public interface IDialogBaseActivity {
    DialogLinkManager getDialogLinkManager();
}
