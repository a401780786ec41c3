// Stand-in for the host app's dress-up (card skin, head frame) of a user.
package com.yymobile.core.vip.dressup;

import java.util.HashMap;
import java.util.Map;

public class Dressup {
    private final long uid;
    private final Map<String, String> extendInfo;

    public Dressup(long uid, Map<String, String> extendInfo) {
        this.uid = uid;
        this.extendInfo = extendInfo == null ? new HashMap<String, String>() : extendInfo;
    }

    public long getUid() {
        return uid;
    }

    /** E.g. "skinUrl" (card skin) and "headUrl" (head frame). */
    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
