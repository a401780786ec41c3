// Stand-in for the host's bus event args of IMediaVideoBasicClient.showContentRecommendComponent().
package com.duowan.mobile.entlive.events;

public class IMediaVideoBasicClient_showContentRecommendComponent_EventArgs {
    public IMediaVideoBasicClient_showContentRecommendComponent_EventArgs() {
    }
}
