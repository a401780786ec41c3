/*
 * Reads the current template id from LiveRoomDataCenter's state on each call; nothing is cached
 * here.
 */
package com.yy.mobile.ui.basicchanneltemplate;

import com.yy.datacenter.LiveRoomDataCenter;

/**
 * 当前直播间模板的业务id（entertainment、social ...），由模板的 ContainerConfig 写入数据中心
 */
public class Temp {

    public static String getCurrentBussinessId() {
        return LiveRoomDataCenter.INSTANCE.getState().getCurrentTemplateId();
    }
}
