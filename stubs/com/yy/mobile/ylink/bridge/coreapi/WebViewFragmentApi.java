// Stand-in for the host's factory of web-view fragments.
package com.yy.mobile.ylink.bridge.coreapi;

import com.yy.mobile.ui.BaseLinkFragment;

public interface WebViewFragmentApi {
    BaseLinkFragment createWebViewFragment(String url, boolean supportJs);

    BaseLinkFragment createWebViewFragment(String url, boolean supportJs, boolean transparent);

    BaseLinkFragment createWebViewFragment(String url, boolean supportJs, IWebViewEventListener listener, boolean transparent);

    BaseLinkFragment createWebViewFragment(String url, boolean supportJs, IWebViewEventListener listener, boolean transparent, boolean pullRefresh);

    BaseLinkFragment createWebViewTitleFragment();

    IWebViewFragmentInterface getWebViewFragmentMethod(BaseLinkFragment fragment);

    IWebViewTitleFragmentInterface getWebViewTitleFragmentMethod(BaseLinkFragment fragment);
}
