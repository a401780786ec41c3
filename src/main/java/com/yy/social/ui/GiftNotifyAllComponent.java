/*
 * newInstance returns a new component whose inherited mModuleNames list has one module name
 * appended after whatever the base class put there.
 */
package com.yy.social.ui;

/**
 * 全服礼物通知组件：在自己的模块盒子里跑全服广播模块
 */
public class GiftNotifyAllComponent extends NoFaceComponent {

    public static GiftNotifyAllComponent newInstance() {
        GiftNotifyAllComponent component = new GiftNotifyAllComponent();
        component.mModuleNames.add("DiamondBroadcastModule.ui.FullSeviceBoradCastModule");
        return component;
    }
}
