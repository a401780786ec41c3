// Stand-in for the Y2A player's logger holder.
package com.yy.y2aplayerandroid.log;

public class Y2ALoggers {
    private static IY2ALoggers sLoggers;

    public static void setLoggers(IY2ALoggers loggers) {
        sLoggers = loggers;
    }

    public static IY2ALoggers getLoggers() {
        return sLoggers;
    }
}
