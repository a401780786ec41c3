// Stand-in for the host SDK wrapper's event: the stream metadata of an anchor changed.
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

public class MetaDataChangeEventArgs {
    public final long uid;
    public final Map<Integer, Integer> metaData;

    public MetaDataChangeEventArgs(long uid, Map<Integer, Integer> metaData) {
        this.uid = uid;
        this.metaData = metaData;
    }
}
