// Stand-in for the host app's event bus: a posted event reaches, synchronously, every subscriber of its class.
package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final PublishSubject<Object> subject = PublishSubject.create();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** Delivers to the current subscribers before returning; posts from several threads are delivered one at a time. */
    public void post(Object event) {
        if (event == null) {
            return;
        }
        synchronized (subject) {
            subject.onNext(event);
        }
    }

    /** Events of {@code eventType} (and its subclasses) posted from now on, delivered on the posting thread. */
    public <T> Observable<T> register(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    /** Same as {@link #register(Class)}; the flags of the generated binders do not change delivery here. */
    public <T> Observable<T> register(Class<T> eventType, boolean sync) {
        return register(eventType);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean sync, boolean recordStack) {
        return register(eventType);
    }
}
