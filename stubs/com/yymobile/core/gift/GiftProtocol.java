// Stand-in for the host app's gift broadcast / response protocol messages.
package com.yymobile.core.gift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftProtocol {
    /** A paid gift sent in the channel. */
    public static class PPaidGiftBroadcastSingle {
        public Integer type;
        public Integer num;
        public Long fromId;
        public String fromName;
        public Long toId;
        public String toName;
        public Map<String, String> detailInfo = new HashMap<>();
    }

    /** Several paid gifts broadcast together. */
    public static class PPaidGiftBroadcastMerge {
        public List<PPaidGiftBroadcastSingle> broadcastArray = new ArrayList<>();
    }

    /** A free gift sent in the channel. */
    public static class MobFreePropsBroadcastSingle {
        public Integer type;
        public Integer num;
        public Long fromId;
        public String fromName;
        public Map<String, String> detailInfo = new HashMap<>();
    }

    /** Float effect of a gift combo. */
    public static class ComboFloatEffectsMobBC {
        public Integer type;
        public Integer num;
        public Integer nowCombo;
        public Integer effectLv;
        public Long fromid;
        public String fromNick;
        public Long toid;
        public String toNick;
        public Map<String, String> extend = new HashMap<>();
    }

    /** Response to sending a gift. */
    public static class PSendGiftRsp {
        public static final Integer PAID_GIFT_PROPS_NOT_ENOUCH = 2;
    }
}
