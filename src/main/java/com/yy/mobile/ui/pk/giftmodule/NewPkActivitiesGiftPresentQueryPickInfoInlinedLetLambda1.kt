/*
 * Handles a pick info response. It drops unavailable types and caches anchors, status, tips and
 * type in the shared data core singleton. It then hands the response and bar limits to the
 * presenter and view. Status 1 shows the readying state, while status 2 hides it and shows the PK
 * bar and progress.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.text.TextUtils

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.newpk.NewPkActivitiesGiftDataCore

import io.reactivex.functions.Consumer

internal class NewPkActivitiesGiftPresentQueryPickInfoInlinedLetLambda1(private val core: INewPkActivitiesCore, private val presenter: NewPkActivitiesGiftPresent) : Consumer<Activity.PickInfoRsp> {

    override fun accept(t: Activity.PickInfoRsp) {
        MLog.info(NewPkActivitiesGiftPresent.TAG, "#pickInfoRsp status = %d, type = %d, leftPicks = %d, backgroundUrl = %s, groupId = %s", t.status, t.type, t.leftPicks, t.backgroundUrl, t.groupId)
        // Responses of a rejected type leave all cached data untouched.
        if (!presenter.isAvailable(t.type)) {
            return
        }
        // 将一些公共数据缓存过去
        NewPkActivitiesGiftDataCore.getInstance().setAnchorPickInfo(t.anchorOne, t.anchorTwo)
        NewPkActivitiesGiftDataCore.getInstance().mStatus = t.status
        NewPkActivitiesGiftDataCore.getInstance().mAnchorTips = t.choiceAnchorTips
        NewPkActivitiesGiftDataCore.getInstance().type = t.type
        NewPkActivitiesGiftDataCore.getInstance().mAnchorBtnTips = t.choiceAnchorBtnTips
        NewPkActivitiesGiftDataCore.getInstance().mAnchorDsc = t.choiceAnchorDsc
        presenter.mPickInfoRsp = t
        presenter.curType = t.type
        // Bar limits and tips are pushed before the status branch, so every status updates them.
        presenter.view?.setFullPicks(t.fullBarPicks)
        presenter.view?.setHighPicks(t.highestPicks)
        // 文字提示显示
        presenter.tipTxtDo(t)
        // TextUtils.isEmpty is true for null, so the !! only runs on a non-empty URL. An empty URL
        // keeps the old logoUrl.
        if (!TextUtils.isEmpty(t.backgroundUrl)) {
            presenter.logoUrl = t.backgroundUrl!!
        }
        // For example, status 2 runs readyingShow(false), showPkBar, whatViewShow(type) and
        // progressBgShow(t, null) in that order.
        when (t.status) {
            1 -> {
                presenter.initActPickNotice()
                // The logo is shown even when no URL arrived, using whatever logoUrl was kept.
                presenter.view?.showLogo(presenter.logoUrl, t.type)
                presenter.isReadyingShow = true
                presenter.view?.readyingShow(presenter.anchorToastMsg, true)
            }

            2 -> {
                // 初始化一下数据,然后显示初始化的view
                presenter.initActPickNotice()
                presenter.view?.showLogo(presenter.logoUrl, t.type)
                presenter.isReadyingShow = false
                presenter.view?.readyingShow(presenter.anchorToastMsg, false)
                presenter.view?.showPkBar()
                presenter.view?.whatViewShow(t.type)
                presenter.view?.progressBgShow(t, null)
            }
            else -> {
                //do nothing
            }
        }

    }
}
