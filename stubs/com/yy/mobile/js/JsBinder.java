// Stand-in for the JS-bridge module contract, implemented by the generated <module>$$Binder classes.
package com.yy.mobile.js;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface JsBinder {
    void inject();

    String invoke(String methodName, String params, IApiModule.IJSCallback callback, JsApiParam param);

    void release();

    boolean contains(String method);

    String getModuleName();
}
