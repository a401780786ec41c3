package com.yy.mobile.ui.basicchanneltemplate;

import com.yy.datacenter.LiveRoomDataCenter;

/**
 * 当前直播模板的业务id（entertainment、social ...），由模板容器配置写入直播间数据中心
 */
public class Temp {
    public static String getCurrentBussinessId() {
        return LiveRoomDataCenter.INSTANCE.getState().getCurrentTemplateId();
    }
}
