package com.yy.live.module.vote.core;

/**
 * 频道投票服务：投票信息通过 IVoteClient_* 事件上抛
 */
public interface IVoteCore {

    /**
     * 标记下一次投票广播为进频道后的首次广播
     */
    void setFirstVoteBroadCast();

    /**
     * 切换投票面板状态
     *
     * @param state 1 为收起
     */
    void switchVoteState(int state);

    /**
     * 给选项投票
     *
     * @param optionId 选项id
     * @param tickets  票数
     */
    void sendVote(int optionId, int tickets);
}
