// Stand-in for the host app's video mixture manager (whether the video needs mixing).
package com.yymobile.core.flowmanagement.compatiblecore.audience;

public class VideoMixtureManager {
    private static final VideoMixtureManager INSTANCE = new VideoMixtureManager();
    private volatile boolean videoNeedMixture;

    public static VideoMixtureManager getInstance() {
        return INSTANCE;
    }

    public void setVideoNeedMixture(boolean need) {
        videoNeedMixture = need;
    }

    public boolean isVideoNeedMixture() {
        return videoNeedMixture;
    }
}
