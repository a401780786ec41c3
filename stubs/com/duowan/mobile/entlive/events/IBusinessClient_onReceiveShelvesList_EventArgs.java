// Stand-in for the host's bus event args of IBusinessClient.onReceiveShelvesList().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.business.BusinessGoodsInfo;
import java.util.List;

public class IBusinessClient_onReceiveShelvesList_EventArgs {
    public final List<BusinessGoodsInfo> mList;
    public final long mTotal;

    public IBusinessClient_onReceiveShelvesList_EventArgs(List<BusinessGoodsInfo> list, long total) {
        this.mList = list;
        this.mTotal = total;
    }
}
