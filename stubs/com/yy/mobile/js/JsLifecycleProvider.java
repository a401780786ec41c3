// Stand-in for the JS-bridge interface of JS method holders that free resources when released.
package com.yy.mobile.js;

public interface JsLifecycleProvider {
    void release();
}
