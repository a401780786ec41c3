// Stand-in for the host app's navigation request handed to a rest api: the calling activity and the uri.
package com.yy.mobile.ui.utils.rest.base;

import android.app.Activity;
import android.net.Uri;

public class INavParam {
    public Activity context;
    public Uri uri;

    public INavParam(Activity context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
