// Stand-in for the host app's helper holding the Gson used for http answers.
package com.yymobile.core.live.basedata;

import com.google.gson.Gson;

public class BaseNetDataUtil {
    public static final Gson mGson = new Gson();
}
