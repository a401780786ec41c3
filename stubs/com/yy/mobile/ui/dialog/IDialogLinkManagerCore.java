// Stand-in for the host app's core that hands out the current activity's dialog manager.
package com.yy.mobile.ui.dialog;

import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yymobile.core.IBaseCore;

public interface IDialogLinkManagerCore extends IBaseCore {
    DialogLinkManager getDialogLinkManager();
}
