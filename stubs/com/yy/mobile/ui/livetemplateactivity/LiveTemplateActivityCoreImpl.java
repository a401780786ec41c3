// Stand-in for the host library's live-room activity core: keeps the live-room activity the room says is shown.
package com.yy.mobile.ui.livetemplateactivity;

import android.app.Activity;

public class LiveTemplateActivityCoreImpl implements ILiveTemplateActivityCoreInner {
    private Activity activity;

    @Override
    public void setLiveTemplateActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
