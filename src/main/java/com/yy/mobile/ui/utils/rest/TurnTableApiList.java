/*
 * Handles the "TurnTable/TurnTableMain" link by opening the turntable in one of two ways, chosen
 * by the channel state read on the UI thread. Outside any channel it starts a standalone turntable
 * activity, unless TurnTableDataHolder.isCreateTurnTableAttachedActivity is already true. Inside a
 * channel it closes the calling web page when that page is a JS-capable web activity. It then
 * posts an RxBus event so the live room opens the turntable itself.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.turntable.TurnTableDataHolder;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import java.util.ArrayList;
import java.util.List;

public class TurnTableApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();

        list.add(gotoTurnTableMain());

        return list;
    }

    /**
     * 天天打榜首页
     */

    public IRestApiEx gotoTurnTableMain() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "TurnTable";
            }

            @Override
            public String getPath() {
                return "TurnTableMain";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                // Without a parameter or an activity, nothing is posted and the link is ignored.
                if (param != null && param.context != null) {
                    param.context.runOnUiThread(new Runnable() {
                        public void run() {
                            // The state is read inside the Runnable, so the choice reflects the
                            // channel state when the UI thread runs it, not when the link arrived.
                            ChannelState state = ICoreManagerBase.getChannelLinkCore().getChannelState();
                            MLog.info("TurnTableApiList", "ChannelState " + state);
                            if (state == ChannelState.No_Channel) {
                                // For example, with No_Channel and the flag already true, nothing
                                // happens at all.
                                if (!TurnTableDataHolder.isCreateTurnTableAttachedActivity) {
                                    LiveNavigationUtils.toTurnTableAttachedActivity(param.context);
                                }
                            } else {
                                // 在直播间中时关闭当前网页页面，由直播间打开转盘
                                if (param.context instanceof IJsSupportWebApi && !param.context.isFinishing()) {
                                    param.context.finish();
                                }
                                RxBus.getDefault().post(new IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs());
                            }
                        }
                    });
                }
            }
        };
    }
}
