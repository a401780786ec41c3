// Stand-in for the host media SDK wrapper's keeper of the stream metadata the audience gets (arena, mobile live, preview stop).
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata;

public class AudienceMetadataManager {
    private static final AudienceMetadataManager INSTANCE = new AudienceMetadataManager();

    private boolean anchorPreviewStop;
    private boolean arenaLive;
    private Boolean firstMicMobileLiveStreaming;

    public static AudienceMetadataManager getInstance() {
        return INSTANCE;
    }

    public boolean isAnchorPreviewStop() {
        return anchorPreviewStop;
    }

    public void setAnchorPreviewStop(boolean anchorPreviewStop) {
        this.anchorPreviewStop = anchorPreviewStop;
    }

    public boolean isArenaLive() {
        return arenaLive;
    }

    public void setArenaLive(boolean arenaLive) {
        this.arenaLive = arenaLive;
    }

    /** Whether the first mic streams from a phone; null while unknown. */
    public Boolean isFirstMicMobileLiveStreaming() {
        return firstMicMobileLiveStreaming;
    }

    public void setFirstMicMobileLiveStreaming(Boolean mobile) {
        this.firstMicMobileLiveStreaming = mobile;
    }
}
