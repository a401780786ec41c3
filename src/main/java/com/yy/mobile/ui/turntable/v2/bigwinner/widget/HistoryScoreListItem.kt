/*
 * Shows one history-list entry: an avatar image and a score label. The setters store their value
 * and redraw only while the view is attached. onAttachedToWindow redraws from the stored fields,
 * so values set before attachment still appear. The avatar is taken from the ImageLoader cache
 * when present, and otherwise is loaded as a bitmap through Glide.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.FP

class HistoryScoreListItem : LinearLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private var mAvatar: ImageView? = null
    private var mScoreTxv: TextView? = null
    /**
     * Defaults to "0", so the label shows a score even if setGiftNum is never called.
     */
    private var mScore: String = "0"
    var mUrl: String? = null
    /**
     * Set true in onAttachedToWindow and false in onDetachedFromWindow. It decides whether
     * updateView does anything.
     */
    private var mIsAttached = false

    /**
     * Runs from the three-argument constructor, which the other two delegate to, so every
     * construction path inflates the layout and binds both views.
     */
    private fun init() {
        View.inflate(getContext(), R.layout.layout_winner_history_scorelist_item, this)
        mAvatar = findViewById(R.id.avatar)
        mScoreTxv = findViewById(R.id.score)
    }

    fun setAvatarUrl(url: String) {
        mUrl = url
        updateView()
    }

    fun setGiftNum(score: String) {
        mScore = score
        updateView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
        updateView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttached = false
    }

    private fun updateView() {
        // While detached, changes are only kept in the fields; the next attach draws them.
        if (mIsAttached) {
            doUpdateView()
        }
    }

    private fun doUpdateView() {
        val scoreTxv = mScoreTxv
        if (scoreTxv != null) {
            scoreTxv.setText("积分：${mScore}")
        }
        val avatar = mAvatar
        // With a null or empty URL nothing is loaded, so any avatar already shown stays in place.
        if (avatar != null && !FP.empty(mUrl)) {
            val options = ImageConfig.smallImageConfig()
            var giftIconDrawable: Drawable? = ImageLoader.getBitmapFromCache(mUrl, options)
            if (giftIconDrawable == null) {
                // 缓存未命中时异步加载头像
                Glide.with(this.getContext()).asBitmap().load(mUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            avatar.setImageBitmap(resource)
                        }
                    })

            }
            // The cache is read a second time after the Glide request starts. A hit sets the
            // drawable at once; on a miss the image arrives only through onResourceReady.
            giftIconDrawable = ImageLoader.getBitmapFromCache(mUrl, options)
            if (giftIconDrawable != null) {
                avatar.setImageDrawable(giftIconDrawable)
            }
        }
    }
}
