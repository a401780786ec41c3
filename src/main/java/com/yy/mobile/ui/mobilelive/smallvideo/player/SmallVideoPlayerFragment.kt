/*
 * One page of the small-video pager, showing a cover image and a description. The presenter is set
 * through setPresenter before the view exists. onViewCreated then asks the presenter to load, and
 * the presenter calls showVideoInfo back. Without a presenter the page stays blank. onDestroyView
 * tells the presenter first and then drops the view references, so a later showVideoInfo changes
 * nothing.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.player

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo

/** 一页小视频: 封面和描述. */
class SmallVideoPlayerFragment : Fragment() {
    private var presenter: SmallVideoPlayerPresenter? = null
    private var snapshotView: ImageView? = null
    private var descView: TextView? = null

    fun setPresenter(presenter: SmallVideoPlayerPresenter) {
        this.presenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_small_video_player, container, false)
        snapshotView = root.findViewById(R.id.small_video_snapshot) as ImageView
        descView = root.findViewById(R.id.small_video_desc) as TextView
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onViewCreated()
    }

    fun showVideoInfo(info: SmallVideoInfo) {
        // A null description shows as empty text. Once the views are gone, the ?. skips the
        // assignment.
        descView?.text = info.desc ?: ""
        val snapshot = info.snapshot
        // A null or blank snapshot url skips the loader, so the image view keeps whatever it
        // already showed.
        if (!snapshot.isNullOrBlank()) {
            snapshotView?.let { ImageLoader.loadImage(snapshot, it, ImageConfig.defaultImageConfig(), R.drawable.default_portrait) }
        }
    }

    override fun onDestroyView() {
        // The presenter hears of the teardown while the views still exist, before they are nulled.
        presenter?.onDestroyView()
        snapshotView = null
        descView = null
        super.onDestroyView()
    }
}
