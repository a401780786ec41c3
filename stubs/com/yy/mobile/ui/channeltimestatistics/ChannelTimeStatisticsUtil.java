// Stand-in for the host app's record of how long the steps of entering a channel took (ms; 0 until measured).
package com.yy.mobile.ui.channeltimestatistics;

public class ChannelTimeStatisticsUtil {
    private static final ChannelTimeStatisticsUtil INSTANCE = new ChannelTimeStatisticsUtil();

    private long slipTimeOver;
    private long leaveChannelTimeOver;
    private long joinChannelTimeOver;
    private long arriveMediaTimeOver;
    private long firstFrameOver;
    private long gameMinBuffer;

    public static ChannelTimeStatisticsUtil instance() {
        return INSTANCE;
    }

    public long getSlipTimeOver() {
        return slipTimeOver;
    }

    public long getLeaveChannelTimeOver() {
        return leaveChannelTimeOver;
    }

    public long getJoinChannelTimeOver() {
        return joinChannelTimeOver;
    }

    public long getArriveMediaTimeOver() {
        return arriveMediaTimeOver;
    }

    public long getFirstFrameOver() {
        return firstFrameOver;
    }

    /** The whole entry: leaving the old channel, joining, media arriving and the first frame. */
    public long getAllTimeOver() {
        return leaveChannelTimeOver + joinChannelTimeOver + arriveMediaTimeOver + firstFrameOver;
    }

    public long getGameMinBuffer() {
        return gameMinBuffer;
    }
}
