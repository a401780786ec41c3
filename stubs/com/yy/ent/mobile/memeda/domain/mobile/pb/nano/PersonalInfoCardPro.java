// Stand-in for the personal-info-card service's nano protobuf messages.
package com.yy.ent.mobile.memeda.domain.mobile.pb.nano;

public interface PersonalInfoCardPro {
    /** Public-screen notice sent to the channel ("memeda", "chok", "micUp"). */
    class ChannelPubMsgBroadcast {
        public String type = "";
        public long uid;
        public long sid;
        public String nick = "";
    }

    class ShareRankRsp {
        public static class ShareRank {
            public long uid;
            public String name = "";
            public String avatar = "";
            public long shareAmount;
            public long attractAmount;
        }

        public ShareRank[] list = new ShareRank[0];
    }
}
