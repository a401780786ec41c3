// Stand-in for the host app's outside ("ex") entry of the plugin center: a local icon and a click action.
package com.yymobile.liveapi.plugincenter;

import android.view.View;

public class ExSinglePluginInfo extends SinglePluginInfo {
    public String identification;
    public int iconResId;
    public View.OnClickListener onClickListener;

    public ExSinglePluginInfo() {
    }

    public ExSinglePluginInfo(ExSinglePluginInfo other, boolean deep) {
        super(other, deep);
        identification = other.identification;
        iconResId = other.iconResId;
        onClickListener = other.onClickListener;
    }
}
