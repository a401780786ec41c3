/*
 * Routes JavaScript bridge calls for the "data" module to two handlers: inject fills the list of
 * supported method names, contains checks a name against that list, and invoke dispatches by name.
 * Each handler is created the first time it is called and then cached in a map keyed by its class
 * name, so later calls reuse the same instance. release walks that cache and releases handlers
 * that implement the lifecycle interface. inject must run before invoke, because invoke reads the
 * map without a null check.
 */
package com.yy.mobile.plugin.pluginunionlive;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.treasurechest.js.RollResponse;
import com.yy.mobile.ui.treasurechest.js.SubscribeUid;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class data$$Binder implements JsBinder {

    /**
     * Handler cache keyed by fully qualified class name; a concurrent map, so lookups and lazy
     * inserts can come from more than one thread.
     */
    private Map<String, Object> objects;

    private List<String> methods;


    public void inject() {
        if (objects == null) {
            objects = new ConcurrentHashMap<>();
        }
        // Clearing on every inject drops any cached handlers without releasing them, so the next
        // invoke builds fresh ones.
        objects.clear();
        if (methods == null) {
            methods = new CopyOnWriteArrayList<>();
        }
        methods.clear();
        methods.add("subscribeUid");

        methods.add("rollResponse");

    }

    /**
     * Returns null for a null name and after either matched call; only an unknown name returns the
     * error string. Only subscribeUid receives iJSCallback, so that is the one path that can reply
     * to the page.
     */
    public String invoke(String methodName, String params, IApiModule.IJSCallback iJSCallback, JsApiParam jsApiParam) {
        String result = null;
        if (methodName == null) return null;

        if ("subscribeUid".equals(methodName)) {
            if (objects.get("com.yy.mobile.ui.treasurechest.js.SubscribeUid") == null) {
                objects.put("com.yy.mobile.ui.treasurechest.js.SubscribeUid", new SubscribeUid());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            ((SubscribeUid) objects.get("com.yy.mobile.ui.treasurechest.js.SubscribeUid")).subscribe(params, iJSCallback);




        } else if ("rollResponse".equals(methodName)) {
            if (objects.get("com.yy.mobile.ui.treasurechest.js.RollResponse") == null) {
                objects.put("com.yy.mobile.ui.treasurechest.js.RollResponse", new RollResponse());
            }
            Context context = null;
            if (jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = (Context) jsApiParam.getContextHolder().get();
            }
            ((RollResponse) objects.get("com.yy.mobile.ui.treasurechest.js.RollResponse")).rollResponseCallback(params);




        } else {
            // Returned directly, which skips the shared null return below.
            result = "error:not match the method";
            return result;
        }



        return null;
    }

    /**
     * Only cached values that implement JsLifecycleProvider are released; the map itself keeps its
     * entries.
     */
    public void release() {
        if (objects == null || objects.values() == null) {
            return;
        }
        for (Object object : objects.values()) {
            if (object != null && object instanceof JsLifecycleProvider) {
                ((JsLifecycleProvider) object).release();
            }
        }
    }

    /**
     * Returns false until inject has run, because the list is still null.
     */
    public boolean contains(String method) {
        if (methods != null) {
            return methods.contains(method);
        }
        return false;
    }

    @Override
    public String getModuleName() {
        return "data";
    }
}
