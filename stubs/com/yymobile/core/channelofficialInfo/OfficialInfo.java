// Stand-in for the host app's info of an official (programme) channel.
package com.yymobile.core.channelofficialInfo;

public class OfficialInfo {
    public long topSid;

    @Override
    public String toString() {
        return "OfficialInfo{topSid=" + topSid + "}";
    }
}
