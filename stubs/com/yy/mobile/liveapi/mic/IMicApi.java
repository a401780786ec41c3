// Stand-in for the host app's mic API that the plugin implements and registers.
package com.yy.mobile.liveapi.mic;

public abstract class IMicApi {
}
