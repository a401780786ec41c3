// Stand-in for the host app's event asking to update a common web dialog.
package com.yymobile.core.webdialog;

public class UpdateWebDialogEventArgs {
    public final WebDialogDataInfo webDialogDataInfo;

    public UpdateWebDialogEventArgs(WebDialogDataInfo webDialogDataInfo) {
        this.webDialogDataInfo = webDialogDataInfo;
    }
}
