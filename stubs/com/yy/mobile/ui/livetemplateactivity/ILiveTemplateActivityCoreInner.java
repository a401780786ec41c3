// Stand-in for the host app's inner side of the live-room activity core: the room tells it which activity is shown.
package com.yy.mobile.ui.livetemplateactivity;

import android.app.Activity;

import com.yy.mobile.ui.ILiveTemplateActivityCore;

public interface ILiveTemplateActivityCoreInner extends ILiveTemplateActivityCore {
    void setLiveTemplateActivity(Activity activity);
}
