// Stand-in for the host media SDK wrapper's video quality offered to the audience (name and code rate).
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class AudienceVideoQuality implements Comparable<AudienceVideoQuality> {
    private final VideoQuality videoQuality;
    private final String name;
    private final int codeRate;

    public AudienceVideoQuality(VideoQuality videoQuality, String name, int codeRate) {
        this.videoQuality = videoQuality;
        this.name = name;
        this.codeRate = codeRate;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public String getName() {
        return name;
    }

    public int getCodeRate() {
        return codeRate;
    }

    @Override
    public int compareTo(AudienceVideoQuality o) {
        return Integer.compare(codeRate, o.codeRate);
    }

    @Override
    public String toString() {
        return "AudienceVideoQuality{" + videoQuality + ", name=" + name + ", codeRate=" + codeRate + "}";
    }
}
