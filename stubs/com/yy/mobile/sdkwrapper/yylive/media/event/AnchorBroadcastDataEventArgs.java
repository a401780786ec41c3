// Stand-in for the host SDK wrapper's event: broadcast data of an anchor's stream.
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

public class AnchorBroadcastDataEventArgs {
    public final long uid;
    public final long userGroupId;
    public final long streamId;
    public final Map<Integer, Integer> intDatas;
    public final Map<Integer, String> strDatas;

    public AnchorBroadcastDataEventArgs(long uid, long userGroupId, long streamId,
                                        Map<Integer, Integer> intDatas, Map<Integer, String> strDatas) {
        this.uid = uid;
        this.userGroupId = userGroupId;
        this.streamId = streamId;
        this.intDatas = intDatas;
        this.strDatas = strDatas;
    }
}
