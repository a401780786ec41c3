// Stand-in for the host app's base navigation rest api that keeps the request it is run for.
package com.yy.mobile.ui.utils.rest.base;

public abstract class NavRestApi implements IRestApiEx {
    private INavParam param;

    @Override
    public void setParam(INavParam param) {
        this.param = param;
    }

    @Override
    public INavParam getParam() {
        return param;
    }
}
