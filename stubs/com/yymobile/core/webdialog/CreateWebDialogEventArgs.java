// Stand-in for the host app's event asking to create a common web dialog.
package com.yymobile.core.webdialog;

public class CreateWebDialogEventArgs {
    public final WebDialogDataInfo webDialogDataInfo;

    public CreateWebDialogEventArgs(WebDialogDataInfo webDialogDataInfo) {
        this.webDialogDataInfo = webDialogDataInfo;
    }
}
