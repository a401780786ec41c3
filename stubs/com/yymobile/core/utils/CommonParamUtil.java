// Stand-in for the host app's common http parameters (user, device and app version).
package com.yymobile.core.utils;

import android.os.Build;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestParam;

public class CommonParamUtil {
    public static RequestParam fillCommonParam() {
        RequestParam param = new RequestParam();
        param.put("uid", String.valueOf(LoginUtil.getUid()));
        param.put("os", "android");
        param.put("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        param.put("model", Build.MODEL == null ? "" : Build.MODEL);
        return param;
    }
}
