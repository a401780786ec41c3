// Stand-in for the host app's "heart" (fan love) protocol messages.
package com.yymobile.core.channel.heart;

public class ChannelHeartProtocol {
    public static class InfoRes {
        public static class InfoM {
            public long idolUid;
            public String idolNick;
            public String idolHead;
            public int idolHeartNum;
            public int idolFansNum;
            public int fansHeartNum;
            public int fansHeartConsumeNum;
            public String tip;
        }
    }
}
