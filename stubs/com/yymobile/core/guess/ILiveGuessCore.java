// Stand-in for the host app's live guess core interface.
package com.yymobile.core.guess;

import com.yymobile.core.IBaseCore;

import io.reactivex.Flowable;

public interface ILiveGuessCore extends IBaseCore {
    Flowable<Boolean> isInEntertaimentSportGuestWhiteList();
}
