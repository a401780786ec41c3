// Stand-in for the host app's store.
package com.yy.mobile.baseapi.model.store

import com.yy.mobile.model.StateAction
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

// Request actions go to the registered processors (the first non-null answer is emitted; none means an
// empty result); state actions are kept by type.
object YYStore {
    private val processors = CopyOnWriteArrayList<StoreProcessor<*, *>>()
    private val lastStateActions = ConcurrentHashMap<Class<*>, StateAction>()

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
    }

    /** The last dispatched state action of the given type, or null. */
    fun <T : StateAction> getLastStateAction(type: Class<T>): T? = type.cast(lastStateActions[type])
}
