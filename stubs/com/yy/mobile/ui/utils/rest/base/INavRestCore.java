// Stand-in for the host app's navigation core that matches uris to the registered rest apis.
package com.yy.mobile.ui.utils.rest.base;

import com.yymobile.core.IBaseCore;

import java.util.List;

public interface INavRestCore extends IBaseCore {
    void addMatchList(List<IRestApiEx> list);
}
