/*
 * A ConstraintLayout that inflates the encourage-gift layout into itself and binds its tvEncourage
 * text to the EncourageGiftViewModule scoped to the activity. Every constructor calls init. Only
 * when the context is a FragmentActivity does init fetch the view model, reflect isGiftSent in the
 * button's enabled state, show giftConfigInfo as the button text, and pass clicks to
 * onClickSendGift once the user is logged in.
 */
package com.yy.mobile.ui.profile.encouragegift

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionlive.R

class EncourageGiftView : ConstraintLayout {
    constructor(context: Context?) : super(context) {
        // A null context throws here, because init needs a non-null Context.
        init(context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context!!)
    }

    companion object

    /**
     * This is the same instance EncourageGiftForActPresenter gets for the activity; it stays null
     * when the context is not a FragmentActivity.
     */
    var viewModel: EncourageGiftViewModule? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Lays out with this view's own current bounds rather than the passed ones
        super.onLayout(changed, this.left, this.top, this.right, this.bottom)
    }

    @SuppressLint("SetTextI18n")
    private fun init(context: Context) {
        // Passing this as the root makes inflate return this view, so view.findViewById searches
        // the layout that was just inflated.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_encourage_send_gift, this)

        if (context is FragmentActivity) {
            // A sent gift disables the button; for example, isGiftSent true gives isEnabled false.
            fun onChangeView(isSent: Boolean) {
                view.findViewById<TextView>(R.id.tvEncourage).isEnabled = !isSent
            }

            viewModel = ViewModelProviders
                    .of(context)
                    .get((Spdt.of(SpdtEncourageGift::class.java) as SpdtEncourageGift).modelClass) as EncourageGiftViewModule?

            viewModel?.isGiftSent?.observe(context, Observer { sent ->
                sent?.let { onChangeView(it) }
            })

            // The config is shown through its string form by concatenation, so the text is
            // whatever that value's toString returns.
            viewModel?.giftConfigInfo?.observe(context, Observer { config ->
                config?.let {
                    view.findViewById<TextView>(R.id.tvEncourage).text = "" + it
                }
            })

            // The listener is set only in the FragmentActivity branch, and the login check runs
            // again on every click before a send.
            view.findViewById<TextView>(R.id.tvEncourage).setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    if (!LoginUtil.isLogined()) { //判断是否登录，未登录自动唤出登录会话框
                        LoginUtil.showLoginDialog(context)
                        return
                    }
                    viewModel?.onClickSendGift()
                }
            })
        }
    }
}
