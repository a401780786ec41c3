// Stand-in for the union app's share result callback.
package com.yy.mobile.miapi;

public interface YYShareCallback {
    void onSuccess();

    void onCancel();

    void onFail();
}
