package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.view.View

/** The winner line of a history row opens or closes its score list. */
class HistoryFragmentHistoryViewHolderUpdateUIInlinedLetLambda2(val onclick: () -> Boolean?) : View.OnClickListener {
    override fun onClick(v: View?) {
        onclick()
    }
}
