/*
 * Handles an ActEndNotice. After logging, it ignores the notice if the presenter rejects its type.
 * Otherwise it shows the ranking from the notice's anchors and background URL, then releases the
 * presenter.
 */
package com.yy.mobile.ui.pk.giftmodule

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal class NewPkActivitiesGiftPresentInitNotificationInlinedLetLambda1(private val core: INewPkActivitiesCore, private val presenter: NewPkActivitiesGiftPresent) : Consumer<Activity.ActEndNotice> {

    override fun accept(t: Activity.ActEndNotice) {
        MLog.info(NewPkActivitiesGiftPresent.TAG, "#ActEndNotice type = %d, backgroundUrl = %s", t.type, t.backgroundUrl)
        if (!presenter.isAvailable(t.type)) {
            return
        }
        presenter.showPkRanking(t.pkAnchors, t.backgroundUrl)
        presenter.release()
    }
}
