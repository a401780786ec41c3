// Stand-in for the host app's filter of gift combo float-effect broadcasts.
package com.yy.mobile.liveapi.gift;

public interface IGiftComboBcFilter {
}
