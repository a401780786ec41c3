// Stand-in for the host app's simple show/hide view contract.
package com.yy.mobile.ui.utils;

import android.view.View;

public interface IView {
    View getView();

    void show();

    void hide();

    boolean isShown();
}
