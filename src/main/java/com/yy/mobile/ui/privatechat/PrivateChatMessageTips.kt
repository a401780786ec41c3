/*
 * Shows a clickable private-chat tip inflated from a layout, with its text recoloured as described
 * below. Clicks run the privateChat callback, which is set either directly or through
 * privateChat(), and privateChat() returns this view for chaining.
 */
package com.yy.mobile.ui.privatechat

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.mobile.plugin.pluginunionlive.R

class PrivateChatMessageTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The callback is read at click time, so assigning it after construction still takes effect;
     * while it is null, clicks do nothing.
     */
    @JvmField
    var privateChat: (() -> Unit)? = null

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.textview_private_chat_tips, this)
        val textView = findViewById<TextView>(R.id.private_chat_tips_text)
        // last two characters are highlighted in yellow, the rest is white
        val builder = SpannableStringBuilder(textView.text)
        // The text needs at least two characters: for six characters, white covers 0–4 and yellow
        // covers 4–6, while shorter text gives a negative index and setSpan throws.
        builder.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0,
            textView.text.length - 2,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFDD00")),
            textView.text.length - 2,
            textView.text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = builder
        setOnClickListener {
            privateChat?.invoke()
        }
    }

    fun privateChat(callback: () -> Unit): View {
        this.privateChat = callback
        return this
    }

}
