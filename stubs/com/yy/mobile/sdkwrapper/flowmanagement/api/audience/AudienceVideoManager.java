// Stand-in for the host media SDK wrapper's audience video manager (whether the watched video is mixed).
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

public class AudienceVideoManager {
    private static final AudienceVideoManager INSTANCE = new AudienceVideoManager();

    private Boolean videoMixture;

    public static AudienceVideoManager getInstance() {
        return INSTANCE;
    }

    /** Whether the current video is a mixed stream; null while unknown. */
    public Boolean isVideoMixture() {
        return videoMixture;
    }

    public void setVideoMixture(Boolean videoMixture) {
        this.videoMixture = videoMixture;
    }
}
