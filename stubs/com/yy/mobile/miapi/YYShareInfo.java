// Stand-in for the union app's share content (title, text, link, image, channel and anchor).
package com.yy.mobile.miapi;

public class YYShareInfo {
    private final String title;
    private final String content;
    private final String shareUrl;
    private final String imageUrl;
    private final long topSid;
    private final long subSid;
    private final long anchorUid;

    public YYShareInfo(String title, String content, String shareUrl, String imageUrl, long topSid, long subSid,
                       long anchorUid) {
        this.title = title;
        this.content = content;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.topSid = topSid;
        this.subSid = subSid;
        this.anchorUid = anchorUid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    @Override
    public String toString() {
        return "YYShareInfo{title=" + title + ", content=" + content + ", shareUrl=" + shareUrl + ", imageUrl=" + imageUrl
                + ", topSid=" + topSid + ", subSid=" + subSid + ", anchorUid=" + anchorUid + "}";
    }
}
