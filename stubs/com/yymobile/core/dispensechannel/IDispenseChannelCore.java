// Stand-in for the host app's channel-type dispatch core interface.
package com.yymobile.core.dispensechannel;

import com.yymobile.core.IBaseCore;

import java.util.Map;

public interface IDispenseChannelCore extends IBaseCore {
    void requestChannelType(String sid, String ssid, Map<String, String> extendInfo);
}
