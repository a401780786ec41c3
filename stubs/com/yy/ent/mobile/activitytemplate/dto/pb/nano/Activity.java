// Stand-in for the activity-template service's nano protobuf messages (PK pick activity).
package com.yy.ent.mobile.activitytemplate.dto.pb.nano;

import java.util.HashMap;
import java.util.Map;

/**
 * Each message here only holds fields and their defaults; unlike protobuf nano generated messages,
 * which extend MessageNano and are read from and written to bytes, these classes cannot encode or
 * decode anything.
 */
public interface Activity {
    /** One anchor's standing in a pick round. */
    class AnchorPickInfo {
        public long aid;
        public long picks;
        public long catchPicks;
        public int rank;
        public int order;
        public long giftType;
        public String giftIcon = "";
    }

    /** An anchor in the final ranking. */
    class PkAnchor {
        public long uid;
        public String nick = "";
        public String avatar = "";
        public long picks;
    }

    class ActStartNotice {
        public int type;
        public String backgroundUrl = "";
        public String toast = "";
        public String autoFollow = "";
        public String leftBtn = "";
        public String rightBtn = "";
        public String choiceAnchorTips = "";
        public String choiceAnchorBtnTips = "";
        public String choiceAnchorDsc = "";
    }

    class ActEndNotice {
        public int type;
        public String backgroundUrl = "";
        public PkAnchor[] pkAnchors = new PkAnchor[0];
    }

    class ActPickNotice {
        public long actId;
        public String groupId = "";
        public int type;
        /** 1 waiting to start, 2 picking. */
        public int status;
        public long leftTime;
        public AnchorPickInfo anchorOne;
        public AnchorPickInfo anchorTwo;
    }

    class PickInfoRsp {
        public long actId;
        public String groupId = "";
        public int type;
        /** 1 waiting to start, 2 picking. */
        public int status;
        public int leftPicks;
        public String backgroundUrl = "";
        public String toast = "";
        public String autoFollow = "";
        public String leftBtn = "";
        public String rightBtn = "";
        public String choiceAnchorTips = "";
        public String choiceAnchorBtnTips = "";
        public String choiceAnchorDsc = "";
        public long fullBarPicks;
        public long highestPicks;
        public AnchorPickInfo anchorOne;
        public AnchorPickInfo anchorTwo;
    }

    class PickRsp {
        public int result;
        public int leftPicks;
        /** Anchor uid -> picks. */
        public Map<Long, Long> pickinfo = new HashMap<>();
    }
}
