// Stand-in for the host's rich-top protocol types: a user's contribution to the channel this session and in 7 days.
package com.yy.mobile.ui.richtop.core;

public class RichTopProtocol {

    /** A user's contribution this session; result 0 means success. */
    public static class DayContributionRsp {
        public int result;
        public long total;

        public DayContributionRsp(int result, long total) {
            this.result = result;
            this.total = total;
        }

        @Override
        public String toString() {
            return "DayContributionRsp{result=" + result + ", total=" + total + '}';
        }
    }

    /** A user's contribution in the last 7 days; result 0 means success. */
    public static class WeekContributionRsp {
        public int result;
        public long total;

        public WeekContributionRsp(int result, long total) {
            this.result = result;
            this.total = total;
        }

        @Override
        public String toString() {
            return "WeekContributionRsp{result=" + result + ", total=" + total + '}';
        }
    }
}
