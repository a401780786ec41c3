/*
 * Handles an ActPickNotice for the gift-pk presenter. After logging, it drops the notice if
 * presenter.isAvailable rejects its type. Otherwise it records anchor pick info and status in
 * NewPkActivitiesGiftDataCore, and the notice and type on the presenter. Status 1 resets the
 * presenter and shows the waiting notice. Status 2 hides the notice, shows the pk bar and
 * progress, starts the countdown and fills the support UI. Any other status only refreshes the
 * logo.
 */
package com.yy.mobile.ui.pk.giftmodule

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.newpk.NewPkActivitiesGiftDataCore

import io.reactivex.functions.Consumer

internal class NewPkActivitiesGiftPresentInitActPickNoticeInlinedLetLambda1(private val core: INewPkActivitiesCore, private val presenter: NewPkActivitiesGiftPresent) : Consumer<Activity.ActPickNotice> {

    override fun accept(t: Activity.ActPickNotice) {
        MLog.info(NewPkActivitiesGiftPresent.TAG, "#ActPickNotice type = %d, status = %d, groupId = %s", t.type, t.status, t.groupId)
        if (!presenter.isAvailable(t.type)) {
            return
        }
        NewPkActivitiesGiftDataCore.getInstance().setAnchorPickInfo(t.anchorOne, t.anchorTwo)
        NewPkActivitiesGiftDataCore.getInstance().mStatus = t.status
        presenter.mActPickNotice = t
        presenter.curType = t.type
        when (t.status) {
            // 等待开始
            1 -> {
                presenter.reset()
                presenter.isReadyingShow = true
                // view is nullable: with no attached view the UI calls are skipped, but the
                // presenter and data-core state above is still updated.
                presenter.view?.readyingShow(presenter.anchorToastMsg, true)
            }
            // 比拼中
            2 -> {
                presenter.isReadyingShow = false
                presenter.view?.readyingShow(presenter.anchorToastMsg, false)
                presenter.view?.showPkBar()
                presenter.view?.whatViewShow(t.type)
                presenter.view?.progressBgShow(presenter.mPickInfoRsp, t)
                presenter.countDown(t)
                presenter.view?.supportsUiShow(t.anchorOne, t.anchorTwo, t.type)
            }
            else -> {
            }
        }
        presenter.view?.showLogo(presenter.logoUrl, t.type)
    }
}
