// Stand-in for the host app's API through which the host asks the plugin for its shared components.
package com.yy.mobile.liveapi;

public abstract class GetComponentApi {
}
