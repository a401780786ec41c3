// Stand-in for the host store's listener: told of the state after each action of the types it names.
package com.yy.mobile.model;

import java.util.List;

public interface StateChangedListener2<S> {
    List<Class<? extends StateAction>> getInterestedActionTypes();

    void onStateChanged(StateChangedEventArgs<S> eventArgs);
}
