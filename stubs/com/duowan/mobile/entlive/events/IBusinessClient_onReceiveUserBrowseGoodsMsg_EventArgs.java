// Stand-in for the host's bus event args of IBusinessClient.onReceiveUserBrowseGoodsMsg().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.business.BuyerBean;
import java.util.List;

public class IBusinessClient_onReceiveUserBrowseGoodsMsg_EventArgs {
    public final List<BuyerBean> mBeas;

    public IBusinessClient_onReceiveUserBrowseGoodsMsg_EventArgs(List<BuyerBean> beas) {
        this.mBeas = beas;
    }
}
