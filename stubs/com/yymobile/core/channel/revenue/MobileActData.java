// Stand-in for the host app's revenue activity shown in a channel: its page url, json data and tag.
package com.yymobile.core.channel.revenue;

public class MobileActData {
    public String url;
    public String jsonData;
    public MobileActTagInfo actInfo;
}
