// Stand-in for the host app's event asking to close a common web dialog.
package com.yymobile.core.webdialog;

public class CloseWebDialogEventArgs {
    public final WebDialogDataInfo webDialogDataInfo;

    public CloseWebDialogEventArgs(WebDialogDataInfo webDialogDataInfo) {
        this.webDialogDataInfo = webDialogDataInfo;
    }
}
