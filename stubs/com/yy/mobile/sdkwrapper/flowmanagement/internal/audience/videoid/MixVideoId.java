// Stand-in for the host media SDK wrapper's id of the mixed video of all mics.
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

public class MixVideoId extends VideoId {
    @Override
    public boolean equals(Object o) {
        return o instanceof MixVideoId;
    }

    @Override
    public int hashCode() {
        return MixVideoId.class.hashCode();
    }

    @Override
    public String toString() {
        return "MixVideoId";
    }
}
