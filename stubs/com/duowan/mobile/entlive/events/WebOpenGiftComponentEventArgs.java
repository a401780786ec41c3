// Stand-in for the host's bus event WebOpenGiftComponentEventArgs.
package com.duowan.mobile.entlive.events;

public class WebOpenGiftComponentEventArgs {
    private final int giftId;
    private SourceType sourceType;

    public WebOpenGiftComponentEventArgs(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftId() {
        return giftId;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public enum SourceType {
        Turntabel
    }
}
