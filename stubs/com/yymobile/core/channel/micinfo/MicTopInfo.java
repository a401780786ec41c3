// Stand-in for the host app's mic-queue member entry.
package com.yymobile.core.channel.micinfo;

import com.yymobile.core.channel.audience.AudienceInfo;

public class MicTopInfo extends AudienceInfo {
    public String name;
    public boolean isSpeaking;
}
