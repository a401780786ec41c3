/*
 * Routes the player library's log calls into the app's MLog. init registers one shared instance
 * with Y2ALoggers, and each level method then forwards its tag and message unchanged to the
 * matching MLog level.
 */
package com.yy.mobile.y2alog;

import com.yy.mobile.util.log.MLog;
import com.yy.y2aplayerandroid.log.IY2ALoggers;
import com.yy.y2aplayerandroid.log.Y2ALoggers;

public class Y2ALoggersImpl implements IY2ALoggers {

    private static IY2ALoggers sLoggers = new Y2ALoggersImpl();

    public static void init() {
        Y2ALoggers.setLoggers(sLoggers);
    }

    public void d(String tag, String msg) {
        MLog.debug(tag, msg);
    }

    public void v(String tag, String msg) {
        MLog.verbose(tag, msg);
    }

    public void i(String tag, String msg) {
        MLog.info(tag, msg);
    }

    public void w(String tag, String msg) {
        MLog.warn(tag, msg);
    }

    public void e(String tag, String msg) {
        MLog.error(tag, msg);
    }
}
