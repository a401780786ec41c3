// Stand-in for the host app's flavour-specific data-report interface (picked through Spdt).
package com.yymobile.core.statistic;

import android.content.Context;

import com.yymobile.core.channel.ChannelInfo;

public interface IDataReportCore {
    void reportOnClickBackKeyExitedChannel();

    void reportOnClickSendMessage(long anchorUid, ChannelInfo channelInfo);

    void reportOnSecondLiveSubscribe();

    void reportOnShowTreasureChest(Context context);

    void reportOnShowGift();

    void reportOnClickGift();

    void reportOnSendGiftSuccess();

    void reportOnShowChatTips();

    void reportOnClickChatTips();

    void reportOnSendChatTipsSuccess();

    void reportMenuBeadShow();

    void reportMenuBeadOnClick();

    void reportDefaulMenuShow();

    void reportDefaulMenuOnclick();
}
