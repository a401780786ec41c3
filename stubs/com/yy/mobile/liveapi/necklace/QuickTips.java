// Stand-in for the host app's builder of quick tips: QuickTips.of(activity).content(view).on(anchor).
package com.yy.mobile.liveapi.necklace;

import android.app.Activity;
import android.view.View;

public class QuickTips {
    private final Activity activity;
    private View content;

    private QuickTips(Activity activity) {
        this.activity = activity;
    }

    public static QuickTips of(Activity activity) {
        return new QuickTips(activity);
    }

    public QuickTips content(View content) {
        this.content = content;
        return this;
    }

    public QuickTip on(View anchor) {
        return new QuickTip(content, anchor);
    }

    public Activity getActivity() {
        return activity;
    }
}
