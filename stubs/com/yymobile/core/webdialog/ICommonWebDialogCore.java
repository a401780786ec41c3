// Stand-in for the host app's common web dialog core interface.
package com.yymobile.core.webdialog;

import com.yymobile.core.IBaseCore;

public interface ICommonWebDialogCore extends IBaseCore {
    void removeCommonWebDialog(WebDialogDataInfo info);
}
