// Stand-in for the host app's JS-bridge module contract.
package com.yy.mobile.util.javascript.apiModule;

import android.content.Context;

public interface IApiModule {
    /** Answers the web page. */
    interface IJSCallback {
        void invokeCallback(String result);
    }

    /** One method a module exposes to web pages. */
    interface IApiMethod {
        String methodName();

        String invoke(String args, IJSCallback callback, Context context);
    }
}
