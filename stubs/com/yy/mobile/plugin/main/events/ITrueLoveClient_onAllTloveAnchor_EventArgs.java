// Stand-in for the host's bus event args of ITrueLoveClient.onAllTloveAnchor().
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.truelove.TrueLoveInfo;
import java.util.Map;

/**
 * Holds four constructor values in final fields; both maps are stored as passed for getters.
 */
public class ITrueLoveClient_onAllTloveAnchor_EventArgs {
    private final Uint32 result;
    private final long uid;
    private final Map<Uint32, TrueLoveInfo.TrueLoveUserData> mAnchorList;
    private final Map<String, String> extendInfo;

    public ITrueLoveClient_onAllTloveAnchor_EventArgs(Uint32 result, long uid, Map<Uint32, TrueLoveInfo.TrueLoveUserData> mAnchorList, Map<String, String> extendInfo) {
        this.result = result;
        this.uid = uid;
        this.mAnchorList = mAnchorList;
        this.extendInfo = extendInfo;
    }

    public Uint32 getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public Map<Uint32, TrueLoveInfo.TrueLoveUserData> getMAnchorList() {
        return mAnchorList;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
