/*
 * Shows the uploader's info panel on a small-video page, reusing ProgramInfoFragment and accepting
 * only a SmallVideoProgramInfoPresenter. updateUser drives the switch to a new user: it records
 * the uid, and once the view exists it resets the panel to placeholders, then asks for anchor
 * info, subscription state and detailed user info. The created flag, set in onViewCreated and
 * cleared in onDestroyView, gates that refresh.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.programinfo

import android.os.Bundle
import android.view.View

import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.programinfo.ProgramInfoFragment
import com.yy.mobile.ui.programinfo.mvp.IProgramInfoPresenter
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.IUserCore

class SmallVideoProgramInfoFragment : ProgramInfoFragment(), SmallVideoProgramInfoUI {
    companion object {

    }

    // 视图创建之后才刷新主播信息
    private var created = false

    override fun onCreateAbstract(savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        created = true
    }

    override fun onDestroyView() {
        created = false
        super.onDestroyView()
    }

    /**
     * Repeating the current uid does nothing; a new uid is stored even while the view is absent,
     * so a later call with that same uid also returns early.
     */
    override fun updateUser(uid: Long) {
        if (mUid == uid) {
            return
        }
        mUid = uid
        if (!created) {
            return
        }

        // Placeholders go in first so the previous user's name, portrait and count don't show
        // while the new requests are pending.
        cleanLastUserInfo()

        refreshAnchorInfo(true, uid, "SmallVideoProgramInfoFragment#updateUser")

        requestSubscribe()

        ICoreManagerBase.getCore(IUserCore::class.java).requestDetailUserInfo(mUid, false)
    }

    private fun cleanLastUserInfo() {
        setAnchorName(getString(R.string.str_default_loading_nick))
        ImageLoader.loadImageResource(R.drawable.default_portrait, mAnchorImg, ImageConfig.defaultImageConfig())
        mAuthVImg.apply {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
        onUpdateOnlineCount("...人")
    }

    override fun setProgramInfoPresenter(mIProgramInfoPresenter: IProgramInfoPresenter) {
        if (mIProgramInfoPresenter !is SmallVideoProgramInfoPresenter) {
            throw IllegalArgumentException("presenter must be an instance of SmallVideoProgramInfoPresenter.")
        }
        super.setProgramInfoPresenter(mIProgramInfoPresenter)
    }
}
