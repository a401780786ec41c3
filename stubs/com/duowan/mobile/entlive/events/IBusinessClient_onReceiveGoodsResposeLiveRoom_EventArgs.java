// Stand-in for the host's bus event args of IBusinessClient.onReceiveGoodsResposeLiveRoom().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.business.BusinessGoodsInfo;
import java.util.List;

public class IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs {
    public final List<BusinessGoodsInfo> mList;
    public final int mMallType;
    public final String mItemId;
    public final int mCode;
    public final long mTotal;

    public IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs(List<BusinessGoodsInfo> list, int mallType, String itemId, int code, long total) {
        this.mList = list;
        this.mMallType = mallType;
        this.mItemId = itemId;
        this.mCode = code;
        this.mTotal = total;
    }
}
