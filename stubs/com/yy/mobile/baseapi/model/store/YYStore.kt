// Stand-in for the host app's store.
package com.yy.mobile.baseapi.model.store

import com.yy.mobile.model.StateAction
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

// Request actions go to the registered processors (the first non-null answer is emitted; none means an
// empty result); state actions are kept by type.
object YYStore {
    private val processors = CopyOnWriteArrayList<StoreProcessor<*, *>>()
    private val lastStateActions = ConcurrentHashMap<Class<*>, StateAction>()
    private val listeners = CopyOnWriteArrayList<StateChangedListener2<YYStore>>()

    fun registerProcessor(processor: StoreProcessor<*, *>) {
        processors.addIfAbsent(processor)
    }

    fun unregisterProcessor(processor: StoreProcessor<*, *>) {
        processors.remove(processor)
    }

    fun <R> dispatch(action: StoreAction<R>): Observable<R> = Observable.defer {
        for (processor in processors) {
            if (!processor.type.isInstance(action)) continue
            @Suppress("UNCHECKED_CAST")
            val result = (processor as StoreProcessor<StoreAction<R>, R>).process(action)
            if (result != null) return@defer Observable.just(result)
        }
        Observable.empty<R>()
    }

    fun dispatch(action: StateAction) {
        lastStateActions[action.javaClass] = action
        val args = StateChangedEventArgs(action, this)
        for (listener in listeners) {
            if (listener.interestedActionTypes.any { it.isInstance(action) }) {
                listener.onStateChanged(args)
            }
        }
    }

    /** Adds a listener; disposing the result removes it. */
    fun subscribe(listener: StateChangedListener2<YYStore>): Disposable {
        listeners.add(listener)
        return Disposables.fromAction { listeners.remove(listener) }
    }

    /** The last dispatched state action of the given type, or null. */
    fun <T : StateAction> getLastStateAction(type: Class<T>): T? = type.cast(lastStateActions[type])
}
