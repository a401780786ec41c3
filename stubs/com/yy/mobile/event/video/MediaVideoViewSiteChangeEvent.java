// Stand-in for the host event telling where the first and second mic videos sit on screen.
package com.yy.mobile.event.video;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

public class MediaVideoViewSiteChangeEvent {
    public MediaVideoViewSite firstMicVideoViewSite;
    public MediaVideoViewSite secondMicVideoViewSite;
}
