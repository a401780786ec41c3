// Stand-in for the scene-gift service's nano protobuf messages.
package com.yy.lianyun.oppo.frfp.domain.pb.nano;

import java.util.HashMap;
import java.util.Map;

/**
 * These only hold fields, unlike protobuf nano messages, which extend MessageNano to parse and
 * write bytes.
 */
public interface SceneGiftStatus {
    class Result {
        public int code;
        public String message = "";
    }

    class ActStatusReq {
        public Map<String, String> extendsDebug = new HashMap<>();
    }

    class ActStatusResp {
        public Result result = new Result();
        public int actType;
        public String iconUrl = "";
        public String tipsContent = "";
        public String adUrl = "";
        public String popUpUrl = "";
        public int rechargeLotteryNum;
        public int payLotteryFirstNum;
        public int payLotterySecondNum;
        public long lotteryExpiredTime;
        public int unlockIndex;
        public Map<String, String> extendsInfo = new HashMap<>();
    }

    /** type 1: lottery gift went to the package; 2: state changed. */
    class LotteryBroadcast {
        public int type;
        public String content = "";
    }
}
