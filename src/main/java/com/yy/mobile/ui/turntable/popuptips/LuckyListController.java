/*
 * Prepares and shows the lucky-list popup for a turntable treasure. onExecute records which sender
 * owns each treasure id from queued lottery messages, and fades out any popup already showing.
 * onQueryTurnTableGrabChest remembers the treasure id and the amount the current user just
 * grabbed. onQueryTrunTableLuckyList, when its treasure id matches, fills the shared LuckyListInfo
 * and shows LuckyListPopupComponent with it. The handlers share baoXiangId, giftNum and
 * boxNameMap, so the grab result must arrive before the lucky list for that treasure. onDestroy
 * unregisters and drops the component and context.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyListController implements EventCompat {
    private Component mComponent;
    private Context mContext;
    private String baoXiangId = "";
    private int giftNum;
    private String sender = "";
    /**
     * Reused for every popup; each lucky-list result overwrites its fields before it is put into
     * the bundle.
     */
    private LuckyListInfo mLuckListInfo = new LuckyListInfo();
    /**
     * Maps treasure id to sender name; onExecute fills it, and it is read when a lucky list is
     * shown.
     */
    private Map<String, String> boxNameMap = new HashMap<>();
    private String uid = "";
    private String nickName = "";
    private EventBinder mLuckyListControllerSniperEventBinder;

    @Override
    public void onEventBind() {

        if (mLuckyListControllerSniperEventBinder == null) {
            mLuckyListControllerSniperEventBinder = new LuckyListController$$EventBinder();
        }
        mLuckyListControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mLuckyListControllerSniperEventBinder != null) {
            mLuckyListControllerSniperEventBinder.unBindEvent();
        }
    }

    public LuckyListController(Context ctx, Component component) {
        ICoreManagerBase.addClient(this);
        mContext = ctx;
        mComponent = component;
        // Uid and nickname stay empty strings when no logged-in user info is cached; they label
        // and highlight the user's own row.
        if (ICoreManagerBase.getUserCore().getCacheLoginUserInfo() != null) {
            uid = String.valueOf(LoginUtil.getUid());
            nickName = ICoreManagerBase.getUserCore().getCacheLoginUserInfo().nickName;
        }
    }

    @BusEvent(sync = true)
    public void onQueryTurnTableGrabChest(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs busEventArgs) {

        long result = busEventArgs.getResult();
        Map<String, String> extendInfo = busEventArgs.getExtendInfo();
        List<Map<String, String>> list = busEventArgs.getOtherList();

        if (extendInfo == null) {
            return;
        }

        if (MLog.isLogLevelAboveDebug()) {

            MLog.debug("LuckyListController", "------[onQueryTurnTableGrabChest],result==" + result + ",redDiamond==" + extendInfo.get("RED_DIAMOND"));
        }

        // Stored even on failure, so a later lucky list for this treasure is still shown, with
        // giftNum 0.
        baoXiangId = extendInfo.get("treasure_id");

        if (result == 0) {
            giftNum = StringUtils.safeParseInt(extendInfo.get("RED_DIAMOND"));
        } else {
            giftNum = 0;
        }
    }

    @BusEvent(sync = true)
    public void onQueryTrunTableLuckyList(IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs busEventArgs) {

        long result = busEventArgs.getResult();
        Map<String, String> extendInfo = busEventArgs.getExtendInfo();
        List<Map<String, String>> list = busEventArgs.getOtherList();

        if (extendInfo == null || list == null) {
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {

            MLog.debug("LuckyListController", "------[onQueryTrunTableLuckyList],result==" + result + ",mem_count==" + extendInfo.get("mem_count"));
        }

        // A failed query, a treasure other than the last grabbed one, or no grab yet leaves the
        // popup unshown. The sender is null when no queued message named this treasure.
        if (result == 0 && baoXiangId != null && baoXiangId.equals(extendInfo.get("treasure_id"))) {
            mLuckListInfo.sender = boxNameMap.get(baoXiangId);
            mLuckListInfo.personNum = extendInfo.get("mem_count");
            mLuckListInfo.giftId = extendInfo.get("gift_id");
            mLuckListInfo.giftType = extendInfo.get("gift_type");
            mLuckListInfo.luckylistItemInfo.clear();
            // The server list is used as it is when it has fewer than three entries, when the
            // user's amount is at least the third entry's, or when the user grabbed nothing.
            // Otherwise the user's own row goes first, followed by the top three, giving four
            // rows. For example, with grab values 50, 30, 20 and giftNum 10, the list becomes 10,
            // 50, 30, 20.
            if (list.size() < 3) {
                mLuckListInfo.luckylistItemInfo = list;
            } else if (StringUtils.safeParseInt(list.get(2).get("grab_val")) <= giftNum) {
                mLuckListInfo.luckylistItemInfo = list;
            } else if (giftNum <= 0) {
                mLuckListInfo.luckylistItemInfo = list;
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("uid", uid);
                map.put("grab_val", String.valueOf(giftNum));
                map.put("nick_name", nickName);
                mLuckListInfo.luckylistItemInfo.add(0, map);
                mLuckListInfo.luckylistItemInfo.add(1, list.get(0));
                mLuckListInfo.luckylistItemInfo.add(2, list.get(1));
                mLuckListInfo.luckylistItemInfo.add(3, list.get(2));
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mLuckListInfo);
            bundle.putString("uid", uid);

            // Shown under the tag that onExecute looks up to fade the popup out.
            ViewUtils.showPopupComponent(mComponent.getActivity(), mComponent.getFragmentManager(), bundle, LuckyListPopupComponent.class, "LuckyListPopupComponent");
        }
    }


    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onExecute(IQueueClient_onExecute_EventArgs busEventArgs) {
        QueueMessage message = busEventArgs.mMessage;
        // Only lottery-info messages feed the sender map, but every queued message fades out a
        // lucky-list popup that is still open.
        if (message != null && message.object instanceof TurnTableLottoryInfo) {
            TurnTableLottoryInfo info = (TurnTableLottoryInfo) message.object;
            boxNameMap.put(info.treasureId, info.fromName);
        }
        if(mComponent != null) {
            Fragment fm = mComponent.getFragmentManager().findFragmentByTag("LuckyListPopupComponent");
            if (fm != null) {
                ((LuckyListPopupComponent) fm).alphaDismiss();
            }
        }
    }

    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        mComponent = null;
        mContext = null;
    }

}
