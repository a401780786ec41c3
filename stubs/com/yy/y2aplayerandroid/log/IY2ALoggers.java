// Stand-in for the Y2A player's logger interface.
package com.yy.y2aplayerandroid.log;

public interface IY2ALoggers {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
