/*
 * Maps "slideaction" links from the live room's side panel to RxBus events. Each handler logs its
 * name and posts a new event object with no payload on the default bus. None of them reads the
 * navigation parameter or switches threads, so posting happens on whichever thread invokes run.
 * getList registers the dianxin and channelrank handlers, and gotoChuanYunJian builds a handler
 * for the chuanyunjian path.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.live.module.heart.SendHeartSlideActionEvent;
import com.yy.live.module.pk.PKRankSlideActionEvent;
import com.yy.live.module.weekstar.WeekStartCXJSlideActionEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间侧边栏功能模块的api
 */
public class SlideFunctionsApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<IRestApiEx>();
        list.add(gotoDianXin());
        list.add(gotoChannelRank());

        return list;
    }

    /**
     * 周星传云箭
     */
    public IRestApiEx gotoChuanYunJian() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "slideaction";
            }

            @Override
            public String getPath() {
                return "chuanyunjian";
            }

            @Override
            public void run() {
                MLog.info("SlideFunctionsApiList", "gotoChuanYunJian");
                // Posts a WeekStartCXJSlideActionEvent; the link's URI and activity play no part.
                RxBus.getDefault().post(new WeekStartCXJSlideActionEvent());
            }
        };
    }

    /**
     * 直播间的点心
     */
    public IRestApiEx gotoDianXin() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "slideaction";
            }

            @Override
            public String getPath() {
                return "dianxin";
            }

            @Override
            public void run() {
                MLog.info("SlideFunctionsApiList", "gotoDianXin");
                // Posts a SendHeartSlideActionEvent straight from the calling thread, without
                // going through an activity.
                RxBus.getDefault().post(new SendHeartSlideActionEvent());
            }
        };
    }

    /**
     * PK排行
     */
    public IRestApiEx gotoChannelRank() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "slideaction";
            }

            @Override
            public String getPath() {
                return "channelrank";
            }

            @Override
            public void run() {
                MLog.info("SlideFunctionsApiList", "gotoChannelRank");
                // Posts a PKRankSlideActionEvent; the log line is the only trace that this path
                // was taken.
                RxBus.getDefault().post(new PKRankSlideActionEvent());
            }
        };
    }
}
