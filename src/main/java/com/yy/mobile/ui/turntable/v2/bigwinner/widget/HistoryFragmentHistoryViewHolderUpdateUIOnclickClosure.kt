/*
 * Click action that toggles a history row: it locks clicks, runs the height and button animations
 * for the current state, flips mIsMore, and stores the new state by position in the fragment.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

internal class HistoryFragmentHistoryViewHolderUpdateUIOnclickClosure(
    val holder: HistoryFragment.HistoryViewHolder,
    val position: Int
) : () -> Boolean? {
    override fun invoke(): Boolean? {
        with(holder) {
            // With clicks off, a second tap cannot start another toggle while the animations run.
            mMoreBtn?.isClickable = false
            mWinnerLayout?.isClickable = false

            if (!mIsMore) {
                moreHeightAnim()
            } else {
                lessHeightAnim()
            }
            // Gets the value from before the flip below, so the button animates away from the old
            // state.
            moreBtnAnim(mIsMore)

            // For example, false becomes true after moreHeightAnim has run.
            mIsMore = !mIsMore
            // Remember the expanded state of this row in the owning fragment
            return fragment.mMoreStateList.put(position, mIsMore)
        }
    }
}
