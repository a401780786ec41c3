/*
 * Shows an optional confirmation dialog when leaving a live room, based on a message held by the
 * live template config API. notifyIfNeed reads that message and, if it is marked for display,
 * shows an OK/cancel dialog through the injected dialog chain manager and returns true so the
 * caller can wait for the user; otherwise it returns false. The listener set through
 * setmOnDialogClickListener learns which button was pressed, and OK first clears the stored
 * message.
 */
package com.yy.mobile.ui;

import com.yy.mobile.liveapi.LiveTemplateConfigApi;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.LiveTemplateConfigApiImpl;

public class ExitLiveDialog {
    public OnDialogClickListener mOnDialogClickListener;
    private DialogLinkManager mDialogLinkManager;

    public ExitLiveDialog(DialogLinkManager dialogLinkManager) {
        this.mDialogLinkManager = dialogLinkManager;
    }

    public void setmOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * 退出频道。
     * return true 表示需要显示提示弹框
     */
    public boolean notifyIfNeed() {
        // The registered LiveTemplateConfigApi must be LiveTemplateConfigApiImpl, since the cast
        // is needed to read its mMsg field.
        LiveTemplateConfigApiImpl api = (LiveTemplateConfigApiImpl) CoreApiManager.getInstance().getApi(LiveTemplateConfigApi.class);
        if (api != null && api.mMsg != null && api.mMsg.isShowMsg) {
          LiveTemplateConfigApi.SwipNextMsg data = api.mMsg;
            String msg = data.msg;
            String okLabel = data.okLabel;
            String cancelLabel = data.cancelLabel;
            if (mDialogLinkManager != null) {
                // The listener is read when a button is pressed, not now, so setting it after this
                // call still takes effect.
                mDialogLinkManager.showDialog(new OkCancelDialog(msg, okLabel, cancelLabel, new OkCancelDialogListener() {
                    @Override
                    public void onCancel() {
                        if (null != mOnDialogClickListener) {
                            mOnDialogClickListener.onDialogClick(2); //取消弹框
                        }
                    }

                    @Override
                    public void onOk() {
                        clearSwipDialogData();
                        if (null != mOnDialogClickListener) {
                            mOnDialogClickListener.onDialogClick(1); // 点击退出
                        }
                    }
                }));
            }
            // Returns true even when the manager is null and no dialog appears.
            return true;
        } else {
            return false;
        }

    }

    public void clearSwipDialogData() {
        LiveTemplateConfigApi api = CoreApiManager.getInstance().getApi(LiveTemplateConfigApi.class);
        if (api != null) {
            // Passes null to the API's swipe message setter; onOk calls this before notifying the
            // listener.
            api.setSwipToNextMsg(null);
        }
    }


    public  interface  OnDialogClickListener{
        void  onDialogClick(int flag ); // 1 代表点击退出，2 代表 取消弹框。
    }
}
