// Stand-in for the host app's basic configuration (app context, debug flag, directories).
package com.yy.mobile.config;

import android.content.Context;

import java.io.File;

public class BasicConfig {
    private static final BasicConfig INSTANCE = new BasicConfig();

    /** Device class: values below 2 are low-end, 2 is the lowest. */
    public int phoneType;

    private Context appContext;
    private boolean debuggable;
    private File rootDir;
    private File bigGiftEffectDir;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        appContext = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public File getRootDir() {
        if (rootDir == null && appContext != null) {
            rootDir = new File(appContext.getFilesDir(), "yymobile");
        }
        return rootDir;
    }

    public void setRootDir(File dir) {
        rootDir = dir;
    }

    public File getBigGiftEffectDir() {
        if (bigGiftEffectDir == null && getRootDir() != null) {
            bigGiftEffectDir = new File(getRootDir(), "biggifteffect");
        }
        return bigGiftEffectDir;
    }

    public void setBigGiftEffectDir(File dir) {
        bigGiftEffectDir = dir;
    }
}
