/*
 * Chat input bar that shows the tip held by a SendPublicChatModel. It dims the tip and swaps the
 * send icon when the tip can't be sent. On tap it either sends the tip text or opens the chat
 * component through parentFragment. The model, its observers and both click listeners are set up
 * only when the context is a FragmentActivity, so in any other context the bar stays inert.
 * Subclasses can change the layout, icons, extra view setup and model source through the open
 * methods.
 */
package com.yy.mobile.ui.publicchat.uiv2

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yy.live.module.giftmodule.event.FirstSpeakInPublicScreenEventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase

open class SendPublicChatView : ConstraintLayout {

    /**
     * Must be set by the host before taps can open the chat component, because taps are ignored
     * while it is null.
     */
    var parentFragment: Fragment? = null

    private var viewModule: SendPublicChatModel? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    /**
     * Mirrors the model's last isTipCanBeSent value and stays false until the model emits one.
     */
    @JvmField
    var canBeSent = false
    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Runs from every constructor, which is before a subclass's own property initializers have
     * run, so overrides of initView or getRootLayoutResId must not rely on subclass fields.
     */
    @SuppressLint("SetTextI18n")
    open fun init(context: Context) {
        MLog.debug("SendPublicChatView", "init")
        // Because this view is passed as the root, the layout is attached to it and the returned
        // rootView is this view itself.
        val rootView = LayoutInflater.from(context).inflate(getRootLayoutResId(), this)
        initView(rootView)
        if (context is FragmentActivity) {
            viewModule = getModel(context)
            MLog.debug("SendPublicChatView", "viewModule is null?${viewModule == null}")
            viewModule?.apply {
                // Bound to the activity's lifecycle, and null emissions leave the current text
                // untouched.
                curTipMessage.observe(context, Observer { tipMessage ->
                    if (tipMessage != null) {
                        MLog.info("SendPublicChatView", "curTipMessage is Changed:$tipMessage")
                        rootView.findViewById<TextView>(R.id.tvChatTips).setText(tipMessage)
                    }
                })
                isTipCanBeSent.observe(context, Observer { tipCanBeSent ->
                    if (tipCanBeSent != null) {
                        MLog.info("SendPublicChatView", "isTipCanBeSent is Changed:$tipCanBeSent")
                        canBeSent = tipCanBeSent
                        rootView.findViewById<TextView>(R.id.tvChatTips).alpha =
                            if (tipCanBeSent) 1f else 0.5f

                        //修改发送按钮的图片
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            rootView.findViewById<ImageView>(R.id.ivSendChat).apply {
                                background = context.getDrawable(
                                    if (tipCanBeSent) getCanSendResId() else getCanNotSendResId()
                                )
                            }
                        }
                    }
                })
            }

            // Tapping anywhere on the bar opens the chat component.
            rootView.setOnClickListener {
                onShowChatComponent()
            }

            findViewById<ImageView>(R.id.ivSendChat).setOnClickListener {
                onClickSendChat()
            }
        }
    }


    open fun initView(rootView: View) {

    }

    open fun getRootLayoutResId(): Int = R.layout.layout_send_public_chat


    open fun getCanSendResId(): Int = R.drawable.ic_send_default_public_chat

    open fun getCanNotSendResId(): Int = R.drawable.ic_send_public_chat


    fun onShowChatComponent() {
        parentFragment?.let {
            viewModule?.onShowChatComponent(it)
        }
    }


    /**
     * When the tip can be sent, it sends the shown tip text. Otherwise it falls back to opening
     * the chat component.
     */
    open fun onClickSendChat() {
        val ctx = context
        if (canBeSent) {
            viewModule?.onSendMessage(
                ctx,
                rootView.findViewById<TextView>(R.id.tvChatTips).text.toString()
            )
            val tSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
            val sSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
            // The flag is kept per user and channel: uid 5 in channel 100/200 gives
            // FIRST_SPEAK_IN_PUBLIC_SCREEN_5_100_200.
            val key = "FIRST_SPEAK_IN_PUBLIC_SCREEN_" + LoginUtil.getUid() + "_" + tSid + "_" + sSid
            var speak = CommonPref.instance().getBoolean(key, true)
            MLog.info("SendPublicChatView", "FirstSpeakInPublicScreen :$speak")
            // A missing key reads as true, and it is set to false before posting, so the event
            // fires only once per user and channel.
            if (speak) {
                CommonPref.instance().putBoolean(key, false)
                RxBus.getDefault().post(
                    FirstSpeakInPublicScreenEventArgs()
                )
            }
        } else {
            parentFragment?.let {
                viewModule?.onShowChatComponent(it)
            }
        }
    }

    /**
     * Scoped to the activity, so every view in that activity gets the same model instance.
     */
    protected open fun getModel(ctx: FragmentActivity): SendPublicChatModel =
        ViewModelProviders.of(ctx).get(SendPublicChatViewModule::class.java)


    companion object
}
