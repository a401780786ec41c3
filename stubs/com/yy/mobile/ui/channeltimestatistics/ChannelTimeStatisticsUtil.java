// Stand-in for the host app's timing of channel switches (ms each step took), shown on debug panels.
package com.yy.mobile.ui.channeltimestatistics;

public class ChannelTimeStatisticsUtil {
    private static final ChannelTimeStatisticsUtil INSTANCE = new ChannelTimeStatisticsUtil();

    private long slipTimeOver;
    private long leaveChannelTimeOver;
    private long joinChannelTimeOver;
    private long arriveMediaTimeOver;
    private long firstFrameOver;
    private long gameMinBuffer;
    private long slipOverAt;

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

    /** Whole switch: slip, leave, join, media arrive and first frame. */
    public long getAllTimeOver() {
        return slipTimeOver + leaveChannelTimeOver + joinChannelTimeOver + arriveMediaTimeOver + firstFrameOver;
    }

    public long getGameMinBuffer() {
        return gameMinBuffer;
    }

    /** Records the times of the last switch. */
    public void setTimes(long slip, long leave, long join, long arriveMedia, long firstFrame) {
        slipTimeOver = slip;
        leaveChannelTimeOver = leave;
        joinChannelTimeOver = join;
        arriveMediaTimeOver = arriveMedia;
        firstFrameOver = firstFrame;
    }

    /** Marks the moment the slide gesture ended (the switch's first step). */
    public void slipTimeOver() {
        slipOverAt = System.currentTimeMillis();
    }

    public void setGameMinBuffer(long gameMinBuffer) {
        this.gameMinBuffer = gameMinBuffer;
    }
}
