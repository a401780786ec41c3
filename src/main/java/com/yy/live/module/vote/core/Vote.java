/*
 * Holds the fields of one channel vote as plain public data. Every field starts with a non-null
 * value, so a fresh instance can be read without null checks.
 */
package com.yy.live.module.vote.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 频道投票数据
 */
public class Vote {

    /**
     * 一次投票的信息。选项为 HashMap，键为 option_id、option_info、option_voted_tickets、option_user_tickets
     */
    public static class VoteInfo {
        /** 0 普通投票，1 PK(VS)投票 */
        public int mVoteType;
        /** 1 表示进频道后的首次广播 */
        public int mFirstBroadcast;
        /** 1 表示投票已结束 */
        public int status;
        public String title = "";
        /** 剩余秒数 */
        public int timeLeft;
        /** 用户剩余票数 */
        public int mVoteTickets;
        /** 每个选项用户可投的票数 */
        public int mOptionTickets;
        public int mTotalVotesTeam1;
        public int mTotalVotesTeam2;
        /**
         * Starts with two empty entries, so indexes 0 and 1 can be read before any data is filled
         * in.
         */
        public String[] mGroupNames = {"", ""};
        /** 选项（VS 投票时为左队） */
        public List<HashMap<String, Object>> mVoteOptions = new ArrayList<>();
        /** VS 投票时右队的选项 */
        public List<HashMap<String, Object>> mVoteOptions2 = new ArrayList<>();
    }
}
