/*
 * Holds the Uint32 keys for the current lucky number and the lucky progress bar config. It also
 * maps lottery result codes to user-facing messages. Each CodeMessage pairs a code with its text,
 * usually read from codeMessageStrings at the index equal to the code.
 */
package com.yy.mobile.ui.turntable.v2;

import com.yy.mobile.yyprotocol.core.Uint32;

public class StateCode {

    public static final Uint32 KEY_CURRENT_LUCKY_NUM = new Uint32(1);
    public static final Uint32 KEY_LUCKY_PROGRESS_BAR_CFG = new Uint32(2);

    public enum CodeMessage {

        /**
         * The array index must equal the code: codes 1 to 8 read slots 1 to 8, and slot 0 is used
         * by none of them.
         */
        lotteryResult_1(0x01, codeMessageStrings[0x01]),
        lotteryResult_4(0x04, codeMessageStrings[0x04]),
        lotteryResult_3(0x03, codeMessageStrings[0x03]),
        lotteryResult_2(0x02, codeMessageStrings[0x02]),
        lotteryResult_5(0x05, codeMessageStrings[0x05]),
        lotteryResult_6(0x06, codeMessageStrings[0x06]),
        lotteryResult_7(0x07, codeMessageStrings[0x07]),
        lotteryResult_8(0x08, codeMessageStrings[0x08]),
        /**
         * Code 0x64 has no slot of its own and reuses the text at index 1.
         */
        lotteryResult_other(0x64, codeMessageStrings[0x01]),
        /**
         * Code 0x0C gets its own literal because the array only covers indexes 0 to 8.
         */
        lotteryResult_12(0x0C, "对不起\n您的抽奖券不足！");

        private int code;
        private String msg;

        CodeMessage(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int code() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    //当页面获取抽奖结果之后若失败则返回的状态码所对应的文字
    public static String[] codeMessageStrings = new String[]{
            "抽奖失败，再试试吧！",
            "抽奖失败!换个姿势，再来一次~~",
            "您的红钻券不足，请先兑换！",
            "抽奖失败!换个姿势，再来一次~~",
            "抽奖失败!换个姿势，再来一次~~",
            "数据库错误",
            "转盘服务暂时关闭咯，先到别处玩一玩吧~",
            "网络好像有点问题，请稍后再试试吧~",
            "麦序错误",
    };
}
