// Stand-in for the host's bus event args of IChannelTurntableClient.onFastTimes().
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onFastTimes_EventArgs {
    private final int result;
    private final int fastTimes;
    private final int moneyNum;
    private final int costType;

    public IChannelTurntableClient_onFastTimes_EventArgs(int result, int fastTimes, int moneyNum, int costType) {
        this.result = result;
        this.fastTimes = fastTimes;
        this.moneyNum = moneyNum;
        this.costType = costType;
    }

    public int getResult() {
        return result;
    }

    public int getFastTimes() {
        return fastTimes;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public int getCostType() {
        return costType;
    }
}
