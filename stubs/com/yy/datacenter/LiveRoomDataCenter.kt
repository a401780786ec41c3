// Stand-in for the host's live-room data store: dispatch() applies an action to the state and tells the listeners interested in that action type.
package com.yy.datacenter

import com.yy.datacenter.action.LiveRoomDataState_CurrentRunningPluginIdAction
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction
import com.yy.mobile.model.StateAction
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.CopyOnWriteArrayList

object LiveRoomDataCenter {
    private val listeners = CopyOnWriteArrayList<StateChangedListener2<LiveRoomDataState>>()

    @Volatile
    private var state = LiveRoomDataState()

    /** Resets the state, then applies the given actions in order. */
    fun init(initialActions: List<StateAction>) {
        state = LiveRoomDataState()
        for (action in initialActions) {
            dispatch(action)
        }
    }

    fun getState(): LiveRoomDataState = state

    fun dispatch(action: StateAction) {
        val next = synchronized(this) {
            val old = state
            state = when (action) {
                is LiveRoomDataState_CurrentRunningPluginIdAction ->
                    LiveRoomDataState(action.currentRunningPluginId, old.currentTemplateId, old.isInteractiveExpandVisible)
                is LiveRoomDataState_CurrentTemplateIdAction ->
                    LiveRoomDataState(old.currentRunningPluginId, action.currentTemplateId, old.isInteractiveExpandVisible)
                is LiveRoomDataState_InteractiveExpandVisibleAction ->
                    LiveRoomDataState(old.currentRunningPluginId, old.currentTemplateId, action.isInteractiveExpandVisible)
                else -> old
            }
            state
        }
        val args = StateChangedEventArgs(action, next)
        for (listener in listeners) {
            val types = listener.interestedActionTypes
            if (types == null || types.any { it.isInstance(action) }) {
                listener.onStateChanged(args)
            }
        }
    }

    /** Adds a listener; disposing the result removes it. */
    fun subscribe(listener: StateChangedListener2<LiveRoomDataState>): Disposable {
        listeners.add(listener)
        return Disposables.fromAction { listeners.remove(listener) }
    }
}
