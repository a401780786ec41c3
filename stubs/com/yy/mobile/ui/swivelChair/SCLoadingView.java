// Stand-in for the host app's loading view shown while a web page loads (a spinning progress indicator).
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.widget.ProgressBar;

public class SCLoadingView extends ProgressBar {
    public SCLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
