// Stand-in for the host app's marker of a component that shows the public ("fair") chat input.
package com.yy.mobile.liveapi.chatemotion.uicore;

public interface IFairChatBehavior {
}
