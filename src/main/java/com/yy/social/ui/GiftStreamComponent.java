/*
 * newInstance returns a new component with the streamlight.GiftStreamLightModule name appended to
 * its inherited mModuleNames list.
 */
package com.yy.social.ui;

/**
 * 礼物流光组件：在自己的模块盒子里跑流光模块
 */
public class GiftStreamComponent extends NoFaceComponent {

    public static GiftStreamComponent newInstance() {
        GiftStreamComponent component = new GiftStreamComponent();
        component.mModuleNames.add("streamlight.GiftStreamLightModule");
        return component;
    }
}
