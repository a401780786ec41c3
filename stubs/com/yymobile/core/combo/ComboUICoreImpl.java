// Stand-in for the host app's gift combo UI core: keeps the combo extension bar view.
package com.yymobile.core.combo;

import android.widget.RelativeLayout;

public class ComboUICoreImpl implements IComboUICore {
    private RelativeLayout comboExtensionBar;

    public void setComboExtensionBar(RelativeLayout bar) {
        comboExtensionBar = bar;
    }

    public RelativeLayout getComboExtensionBar() {
        return comboExtensionBar;
    }
}
