/*
 * Plays video through a VodPlayer whose TextureView fills this layout as its only child. The
 * companion object routes the player library's log output into MLog once per class load, and init
 * configures the options, creates the player and starts the view hidden. setListener stores a
 * PlayerListener and attaches the player's completion, position and state listeners. These forward
 * events and switch the view between visible and gone. play loads a data source and starts it, and
 * release stops and frees the player.
 */
package com.yy.transvodplayer

import android.content.Context
import android.os.Environment
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout

import com.yy.mobile.util.log.MLog
import com.yy.transvod.player.DataSource
import com.yy.transvod.player.OnPlayerPlayCompletionListener
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener
import com.yy.transvod.player.OnPlayerStateUpdateListener
import com.yy.transvod.player.PlayerOptions
import com.yy.transvod.player.VodPlayer
import com.yy.transvod.preference.OnLogCallback
import com.yy.transvod.preference.Preference

import java.io.File

class VideoPlayerView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = "VideoPlayerView"

    /**
     * Uses the external storage directory when it is mounted, otherwise the app cache directory,
     * as the base for the player's cache folder.
     */
    private fun getSDPath(): String {
        var sdDir: File? = null
        val sdCardExist = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory()
        }
        return (sdDir ?: context.cacheDir).toString()
    }

    companion object {
        /**
         * Runs once when the class is first loaded, so all instances share the same log callback.
         */
        init {
            Preference.setLogCallback(object : OnLogCallback {
                override fun onDebugLog(tag: String?, msg: String?) {
                    MLog.debug(tag, msg)
                }

                override fun onInfoLog(tag: String?, msg: String?) {
                    MLog.info(tag, msg)
                }

                override fun onVerboseLog(tag: String?, msg: String?) {
                    MLog.verbose(tag, msg)
                }

                override fun onWarnLog(tag: String?, msg: String?) {
                    MLog.warn(tag, msg)
                }

                override fun onErrorLog(tag: String?, msg: String?) {
                    MLog.error(tag, msg)
                }
            })
        }
    }

    lateinit var mVodPlayer: VodPlayer

    init {
        val options = PlayerOptions()
        options.cacheDirectory = "${getSDPath()}/teldafen/video/cache/"
        options.videoCodec = 1
        options.audioCodec = 0
        options.videoSeekMode = 1
        options.clearRender = true
        mVodPlayer = VodPlayer(context, options)
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // The cast requires the player's view to be a TextureView; it is added to fill the whole
        // layout.
        addView(mVodPlayer.playerView as TextureView, lp)
        mVodPlayer.setIsSpecialMp4WithAlpha(true) //使用透明通道
        mVodPlayer.setDisplayMode(1)
        // Starts hidden; only a state update of 4 makes the view visible.
        if (visibility != View.GONE) {
            visibility = View.GONE
        }
    }

    /**
     * Must not run during construction, because the three listener properties below are
     * initialized after the init block and would still be null there.
     */
    private fun initListener() {
        mVodPlayer.setOnPlayerPlayCompletionListener(completionListener)
        mVodPlayer.setOnPlayerPlayPositionUpdateListener(positionUpdateListener)
        mVodPlayer.setOnPlayerStateUpdateListener(playerStateUpdateListener)

    }

    private var listener : PlayerListener? = null

    /**
     * Until this is called no player listeners are attached, so state changes never show the view
     * and no progress is reported.
     */
    fun setListener(listener: PlayerListener) {
        this.listener = listener
        initListener()
    }

    private val completionListener = object : OnPlayerPlayCompletionListener {
        override fun onPlayerPlayCompletion(vodPlayer: VodPlayer?) {
            MLog.debug(TAG, "onPlayerPlayCompletion")
            // Stops the player before notifying, so the listener sees a stopped player; the
            // one-loop callback below does not stop it.
            mVodPlayer.stop()
            listener?.onPlayCompletion()
        }

        override fun onPlayerPlayCompletionOneLoop(vodPlayer: VodPlayer?) {
            MLog.debug(TAG, "onPlayerPlayCompletionOneLoop")
            listener?.onPlayCompletionOneLoop()

        }

    }

    private val positionUpdateListener = object : OnPlayerPlayPositionUpdateListener {
        override fun onPlayerPlayPositionUpdate(vodPlayer: VodPlayer?, time: Long) {
            listener?.onPlayProgress(time)
        }

    }

    private val playerStateUpdateListener = object : OnPlayerStateUpdateListener {
        override fun onPlayerStateUpdate(vodPlayer: VodPlayer?, state: Int) {
            MLog.debug(TAG, "state=$state")
            // State 4 shows the view, states 1 and 6 hide it, and any other state leaves
            // visibility unchanged.
            when (state) {
                1 -> {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
                4 -> {
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }
                6 -> {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    fun setMode(mode: Int) {
        // Passes the mode straight to the player; init starts with mode 1.
        mVodPlayer.setDisplayMode(mode)
    }

    fun play(url: String, sourceType: Int) {
        // sourceType is passed unchanged to DataSource together with the URL.
        mVodPlayer.setDataSource(DataSource(url, sourceType))
        mVodPlayer.start()
    }

    fun release() {
        // Stops playback before releasing the player.
        mVodPlayer.stop()
        mVodPlayer.release()
    }
}
