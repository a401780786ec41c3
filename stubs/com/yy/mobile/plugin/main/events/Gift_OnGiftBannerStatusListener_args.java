// Stand-in for the host's bus event Gift_OnGiftBannerStatusListener_args.
package com.yy.mobile.plugin.main.events;

public class Gift_OnGiftBannerStatusListener_args {
    private final boolean show;

    public Gift_OnGiftBannerStatusListener_args(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
