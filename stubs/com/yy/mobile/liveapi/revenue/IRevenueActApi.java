// Stand-in for the host app's API that records the running revenue activities (and which are PK ones).
package com.yy.mobile.liveapi.revenue;

public abstract class IRevenueActApi {
    public abstract void putActName(String name, boolean isPkAct);

    public abstract boolean removeActName(String name);

    public abstract void clear();
}
