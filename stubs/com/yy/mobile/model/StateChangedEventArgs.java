// Stand-in for the host store's change notice: the action that was applied and the resulting state.
package com.yy.mobile.model;

public class StateChangedEventArgs<S> {
    public final StateAction action;
    public final S state;

    public StateChangedEventArgs(StateAction action, S state) {
        this.action = action;
        this.state = state;
    }
}
