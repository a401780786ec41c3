// Stand-in for the host app's screen-rotation API that the plugin implements and registers.
package com.yy.mobile.liveapi;

public abstract class ScreenRotationApi {
}
