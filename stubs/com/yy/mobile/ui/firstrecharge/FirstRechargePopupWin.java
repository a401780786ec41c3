// Stand-in for the host app's first-recharge tips popup shown beside an entry.
package com.yy.mobile.ui.firstrecharge;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class FirstRechargePopupWin {
    private PopupWindow window;
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void showWindow(View anchor) {
        if (context == null || anchor == null) {
            return;
        }
        if (window == null) {
            TextView tips = new TextView(context);
            tips.setText("首充送抽奖券");
            window = new PopupWindow(tips, -2, -2);
        }
        window.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void hideWindow() {
        if (window != null) {
            window.dismiss();
        }
    }

    public void onDestroy() {
        hideWindow();
        window = null;
        context = null;
    }
}
