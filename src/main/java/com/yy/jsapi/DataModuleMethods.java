/*
 * Exposes one JavaScript-callable method, getGameTemplateAnchorUid. It reads the anchor uid from
 * the game template program info and returns it as a decimal string, also passing it to the JS
 * callback when one is given. getMethods builds a new map keyed by each method's own methodName(),
 * so the lookup key always matches the method's name.
 */
package com.yy.jsapi;

import android.content.Context;

import com.yy.mobile.ui.programinfo.ProgramInfoGetUidUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础数据模块
 */
public class DataModuleMethods {

    /**
     * 获取配置数据中的主播uid
     */
    private IApiModule.IApiMethod mGetGameTemplateAnchorUidMethod = new IApiModule.IApiMethod() {

        @Override
        public String methodName() {
            return "getGameTemplateAnchorUid";
        }

        @Override
        public String invoke(String s, IApiModule.IJSCallback ijsCallback, Context context) {
            long uid = ProgramInfoGetUidUtils.getGameTemplateProgramInfoUid();

            MLog.info(methodName(), "getGameTemplateAnchorUid method invoke, uid: %d", uid);
            String result = uid + "";
            if (ijsCallback != null) {
                ijsCallback.invokeCallback(result);
            }
            return result;
        }
    };


    public Map<String, IApiModule.IApiMethod> getMethods() {

        Map<String, IApiModule.IApiMethod> map = new HashMap<>();

        map.put(mGetGameTemplateAnchorUidMethod.methodName(), mGetGameTemplateAnchorUidMethod);

        return map;
    }

}
