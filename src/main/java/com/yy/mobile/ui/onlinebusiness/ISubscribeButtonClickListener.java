package com.yy.mobile.ui.onlinebusiness;

import android.view.View;

/**
 * The recommend button of a shelf row was tapped; position is the 0-based goods index.
 */
public interface ISubscribeButtonClickListener {
    void bookButtonClick(View v, int position);
}
