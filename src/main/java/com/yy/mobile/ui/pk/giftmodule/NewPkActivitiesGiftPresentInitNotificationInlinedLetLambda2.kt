/*
 * Handles an activity start notice by caching its choice-anchor tips in the shared data core
 * singleton. It then sets the presenter's type and shows the readying view, plus the logo when a
 * background URL is present.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.text.TextUtils

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.newpk.NewPkActivitiesGiftDataCore

import io.reactivex.functions.Consumer

internal class NewPkActivitiesGiftPresentInitNotificationInlinedLetLambda2(private val core: INewPkActivitiesCore, private val presenter: NewPkActivitiesGiftPresent) : Consumer<Activity.ActStartNotice> {

    override fun accept(t: Activity.ActStartNotice) {
        MLog.info(NewPkActivitiesGiftPresent.TAG, "#ActStartNotice type = %d, backgroundUrl = %s", t.type, t.backgroundUrl)
        // Notices of a type the presenter rejects are dropped before anything is cached.
        if (!presenter.isAvailable(t.type)) {
            return
        }
        NewPkActivitiesGiftDataCore.getInstance().mAnchorTips = t.choiceAnchorTips
        NewPkActivitiesGiftDataCore.getInstance().mAnchorBtnTips = t.choiceAnchorBtnTips
        NewPkActivitiesGiftDataCore.getInstance().mAnchorDsc = t.choiceAnchorDsc
        // 初始化一下数据,然后显示初始化的view
        presenter.curType = t.type
        presenter.initActPickNotice()
        presenter.tipTxtDo(t)
        // The flag is kept in step with the readying view being shown.
        presenter.isReadyingShow = true
        presenter.view?.readyingShow(presenter.anchorToastMsg, true)
        // An empty URL keeps the previous logoUrl and skips showLogo.
        if (!TextUtils.isEmpty(t.backgroundUrl)) {
            presenter.logoUrl = t.backgroundUrl
            presenter.view?.showLogo(presenter.logoUrl, t.type)
        }
    }
}
