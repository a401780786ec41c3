// Stand-in for the host app's live-template config API (the "swipe to next channel" exit message).
package com.yy.mobile.liveapi;

public abstract class LiveTemplateConfigApi {

    public abstract void setSwipToNextMsg(SwipNextMsg msg);

    public static class SwipNextMsg {
        public boolean isShowMsg;
        public String msg;
        public String okLabel;
        public String cancelLabel;

        public SwipNextMsg() {
        }

        public SwipNextMsg(boolean isShowMsg, String msg, String okLabel, String cancelLabel) {
            this.isShowMsg = isShowMsg;
            this.msg = msg;
            this.okLabel = okLabel;
            this.cancelLabel = cancelLabel;
        }
    }
}
