// Stand-in for the host's web-view callbacks that also answer JS calls from the page.
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface IWebViewEventExtListener extends IWebViewEventListener {
    String invokeFromWebPage(String module, String function, String args, IApiModule.IJSCallback callback, Context context);
}
