// Stand-in for the host app's VIP core interface.
package com.yymobile.core.vip;

import com.yymobile.core.IBaseCore;

import io.reactivex.Observable;

public interface IVipCore extends IBaseCore {
    Observable<Vip> getCacheUserVip(long uid);

    /** Drawable resource of the VIP level icon. */
    int getVipIcon(int vipLevel);
}
