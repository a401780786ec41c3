// Stand-in for the host app's kind of bullet-comment (danmu) view to create.
package com.yymobile.core.basicgunview;

public enum DanmuConfigValue {
    Canvas,
    OpenGLSurfaceView
}
