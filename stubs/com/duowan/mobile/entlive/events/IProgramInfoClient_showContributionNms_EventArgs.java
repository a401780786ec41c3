// Stand-in for the host's bus event args of IProgramInfoClient.showContributionNms().
package com.duowan.mobile.entlive.events;

public class IProgramInfoClient_showContributionNms_EventArgs {
    public final boolean mIsShowContributionNms;

    public IProgramInfoClient_showContributionNms_EventArgs(boolean isShowContributionNms) {
        this.mIsShowContributionNms = isShowContributionNms;
    }
}
