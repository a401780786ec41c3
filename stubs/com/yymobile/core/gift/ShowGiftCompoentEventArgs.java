// Stand-in for the host app's event asking to show or hide the gift component.
package com.yymobile.core.gift;

public class ShowGiftCompoentEventArgs {
    private final boolean show;

    public ShowGiftCompoentEventArgs(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
