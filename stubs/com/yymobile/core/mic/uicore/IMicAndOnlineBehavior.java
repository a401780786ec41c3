// Stand-in for the host app's component behaviour of the "mic queue and online list" component.
package com.yymobile.core.mic.uicore;

public interface IMicAndOnlineBehavior {
}
