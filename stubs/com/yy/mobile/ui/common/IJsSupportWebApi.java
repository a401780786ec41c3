// Stand-in for the host app's marker of activities that host web pages with the JS API.
package com.yy.mobile.ui.common;

public interface IJsSupportWebApi {
}
