// Stand-in for the host app's interface of the first-recharge banner that the live plugin core hands out.
package com.yy.mobile.ui.firstrecharge.core;

public interface IFirstRechargeBanner {
}
