// Stand-in for the host app's dress-up core interface.
package com.yymobile.core.vip.dressup;

import com.yymobile.core.IBaseCore;

import io.reactivex.Observable;

public interface DressupCore extends IBaseCore {
    Observable<Dressup> onQueryInfoCardReq(long uid);
}
