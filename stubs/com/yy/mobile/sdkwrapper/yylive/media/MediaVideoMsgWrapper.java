// Stand-in for the host SDK wrapper's keys of the media video messages.
package com.yy.mobile.sdkwrapper.yylive.media;

public class MediaVideoMsgWrapper {

    public static class ViewerLossNotifyKeyWrapper {
        /** Key of the loss notice in a viewer-loss stat map (value 0: none, 1: anchor loss, 2: viewer loss). */
        public static final int LNK_VIEWER_LOSS_NOTIFY = 0;
    }
}
