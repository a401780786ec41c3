/*
 * Shows a gift's name above its count, as two TextViews stacked in a vertical LinearLayout.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.yymobile.core.gift.GiftConfigParser

/** One gift drawn for a seat: its name and how many. */
class WinnerSeatScoreItem(context: Context) : LinearLayout(context) {
    /**
     * Declared above init, so both views exist when init adds them; Kotlin runs property
     * initializers and init blocks in source order.
     */
    private val mNameTxt = TextView(context)
    private val mNumTxt = TextView(context)
    private var mGiftId = 0
    private var mGiftNum = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(mNameTxt)
        addView(mNumTxt)
    }

    fun setGiftId(giftId: Int) {
        mGiftId = giftId
        // Falls back to the id as text when the gift config has no item or no name; e.g. an
        // unknown id 12 shows "12".
        mNameTxt.text = GiftConfigParser.getInstance().getGiftConfigItemByType(giftId)?.name ?: giftId.toString()
    }

    fun getGiftId(): Int = mGiftId

    fun getGiftNum(): Int = mGiftNum

    fun setGiftNum(giftNum: Int) {
        mGiftNum = giftNum
        mNumTxt.text = "x$giftNum"
    }
}
