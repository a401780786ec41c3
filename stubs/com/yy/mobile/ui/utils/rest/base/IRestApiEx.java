// Stand-in for the host app's navigation rest api: runs for uris of its authority and path.
package com.yy.mobile.ui.utils.rest.base;

public interface IRestApiEx extends Runnable {
    String getAuthority();

    String getPath();

    void setParam(INavParam param);

    INavParam getParam();
}
