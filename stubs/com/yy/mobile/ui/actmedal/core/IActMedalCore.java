// Stand-in for the ent-live-core library's activity-medal core: medal size and the medal each user wears.
package com.yy.mobile.ui.actmedal.core;

import android.content.Context;

import java.util.Map;

public interface IActMedalCore {
    int getMedalWidth(Context context);

    int getMedalHeight(Context context);

    /** The activity medal carried in a gift's or a message's extend map, or null. */
    ActMedalInfo getActMedalInfoByGiftExtend(Map<String, ?> extend);

    void setActMedalInfoByUid(long uid, ActMedalInfo info);
}
