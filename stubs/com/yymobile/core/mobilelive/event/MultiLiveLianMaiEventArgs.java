// Stand-in for the host app's event about multi-person "lian mai" (co-hosting); soft -1 means no permission.
package com.yymobile.core.mobilelive.event;

public class MultiLiveLianMaiEventArgs {
    private final int soft;

    public MultiLiveLianMaiEventArgs(int soft) {
        this.soft = soft;
    }

    public int getSoft() {
        return soft;
    }
}
