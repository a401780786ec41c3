// Stand-in for the host app's app-wide preferences (SharedPreferences of the app context).
package com.yy.mobile.util.pref;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public class CommonPref extends YSharedPref {
    private static CommonPref instance;
    private static Context context;

    private CommonPref(Context context) {
        super(context.getSharedPreferences("CommonPref", Context.MODE_PRIVATE));
    }

    public static synchronized CommonPref instance() {
        Context current = BasicConfig.getInstance().getAppContext();
        if (instance == null || context != current) {
            context = current;
            instance = new CommonPref(current);
        }
        return instance;
    }
}
