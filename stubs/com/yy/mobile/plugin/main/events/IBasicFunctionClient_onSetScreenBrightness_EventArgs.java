// Stand-in for the host's bus event args of IBasicFunctionClient.onSetScreenBrightness().
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onSetScreenBrightness_EventArgs {
    private final int brightness;

    public IBasicFunctionClient_onSetScreenBrightness_EventArgs(int brightness) {
        this.brightness = brightness;
    }

    public int getBrightness() {
        return brightness;
    }
}
