// Stand-in for the host app's PK pick-activity core (notices and pick requests).
package com.yy.mobile.core;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yymobile.core.IBaseCore;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface INewPkActivitiesCore extends IBaseCore {
    /** Broadcast notices of the given message class (ActStartNotice, ActPickNotice, ActEndNotice). */
    <T> Flowable<T> getNotificationNew(Class<T> noticeClass);

    Single<Activity.PickInfoRsp> pickInfoReq();

    Single<Activity.PickRsp> pickReq(long actId, String groupId, long aid);
}
