package com.yy.mobile.ui.basicgunview.newgunpower;

import java.util.HashMap;

/**
 * 弹幕轨道的空闲状态回调: key 为行号, value 为该行现在能否放入新弹幕.
 */
public interface IDanmuOpenStatus {
    void getGunPower(HashMap<Integer, Boolean> danmuOpenStatusMap);
}
