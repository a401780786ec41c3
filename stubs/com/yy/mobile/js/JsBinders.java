// Stand-in for the JS-bridge registry: finds a plugin's generated <module>$$Binder classes (in its entry point's
// package) and dispatches web-page calls to them by module and method name.
package com.yy.mobile.js;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public enum JsBinders {
    INSTANCE;

    private static final String SUFFIX = "$$Binder.class";
    private final Map<String, JsBinder> binders = new ConcurrentHashMap<>();
    private final Map<String, IApiModule.IApiMethod> apiMethods = new ConcurrentHashMap<>();

    /** Adds methods that a plugin gives to one of the host's JS modules (e.g. "data"). */
    public void addApiMethods(String module, Map<String, IApiModule.IApiMethod> methods) {
        for (Map.Entry<String, IApiModule.IApiMethod> e : methods.entrySet()) {
            apiMethods.put(module + "." + e.getKey(), e.getValue());
        }
    }

    /** Registers (again) every JsBinder in the package of {@code entry}'s class. */
    public void initPlugin(Object entry) {
        ClassLoader loader = entry.getClass().getClassLoader();
        String pkg = entry.getClass().getPackage().getName();
        for (String className : binderClassNames(loader, pkg)) {
            try {
                Class<?> cls = Class.forName(className, true, loader);
                if (!JsBinder.class.isAssignableFrom(cls)) {
                    continue;
                }
                JsBinder binder = (JsBinder) cls.getDeclaredConstructor().newInstance();
                binder.inject();
                JsBinder old = binders.put(binder.getModuleName(), binder);
                if (old != null && old != binder) {
                    old.release();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + className, e);
            }
        }
    }

    /** Calls module.method from a web page; an error text when nothing handles it. */
    public String invoke(String module, String method, String params, IApiModule.IJSCallback callback, JsApiParam param) {
        JsBinder binder = binders.get(module);
        IApiModule.IApiMethod apiMethod = apiMethods.get(module + "." + method);
        if ((binder == null || !binder.contains(method)) && apiMethod != null) {
            return apiMethod.invoke(params, callback, param == null ? null : param.getContextHolder().get());
        }
        if (binder == null || !binder.contains(method)) {
            return "error:not match the method";
        }
        return binder.invoke(method, params, callback, param);
    }

    private static List<String> binderClassNames(ClassLoader loader, String pkg) {
        List<String> names = new ArrayList<>();
        String path = pkg.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    if (files != null) {
                        for (String f : files) {
                            if (f.endsWith(SUFFIX)) {
                                names.add(pkg + "." + f.substring(0, f.length() - ".class".length()));
                            }
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith(path + "/") && n.endsWith(SUFFIX) && n.indexOf('/', path.length() + 1) < 0) {
                            names.add(n.substring(0, n.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot list " + pkg, e);
        }
        return names;
    }
}
