// Stand-in for the host app's tag of a revenue activity web page (activity tag + tag id).
package com.yymobile.core.channel.revenue;

public class MobileActTagInfo {
    public String actTag;
    public String tagId;

    public MobileActTagInfo() {
    }

    public MobileActTagInfo(String actTag, String tagId) {
        this.actTag = actTag;
        this.tagId = tagId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MobileActTagInfo that = (MobileActTagInfo) o;
        return (actTag == null ? that.actTag == null : actTag.equals(that.actTag))
                && (tagId == null ? that.tagId == null : tagId.equals(that.tagId));
    }

    @Override
    public int hashCode() {
        return 31 * (actTag == null ? 0 : actTag.hashCode()) + (tagId == null ? 0 : tagId.hashCode());
    }

    @Override
    public String toString() {
        return "MobileActTagInfo{actTag='" + actTag + "', tagId='" + tagId + "'}";
    }
}
