// Stand-in for android.arch.lifecycle.LifecycleRegistry: keeps the state and brings every observer up or down to it.
package android.arch.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner mOwner;
    private final Map<LifecycleObserver, State> mObservers = new LinkedHashMap<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        mOwner = provider;
    }

    public void markState(State state) {
        moveTo(state);
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(stateAfter(event));
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    public int getObserverCount() {
        return mObservers.size();
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (mObservers.containsKey(observer)) {
            return;
        }
        mObservers.put(observer, mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    private void moveTo(State state) {
        if (mState == state) {
            return;
        }
        mState = state;
        List<LifecycleObserver> all = new ArrayList<>(mObservers.keySet());
        for (LifecycleObserver o : all) {
            sync(o);
        }
    }

    private void sync(LifecycleObserver observer) {
        State s = mObservers.get(observer);
        while (s != null && s.compareTo(mState) < 0) {
            Event e = upEvent(s);
            s = stateAfter(e);
            mObservers.put(observer, s);
            dispatch(observer, e);
            s = mObservers.get(observer);
        }
        while (s != null && s.compareTo(mState) > 0) {
            // An observer still at INITIALIZED is set to DESTROYED with no event dispatched; the
            // library's LifecycleRegistry throws instead when it must move such an observer down.
            if (s == State.INITIALIZED) {
                mObservers.put(observer, State.DESTROYED);
                return;
            }
            Event e = downEvent(s);
            s = stateAfter(e);
            mObservers.put(observer, s);
            dispatch(observer, e);
            s = mObservers.get(observer);
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        if (observer instanceof GenericLifecycleObserver) {
            ((GenericLifecycleObserver) observer).onStateChanged(mOwner, event);
            return;
        }
        // Only the superclass chain is searched here, while the library also collects annotated
        // methods from implemented interfaces.
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                OnLifecycleEvent a = m.getAnnotation(OnLifecycleEvent.class);
                if (a == null || (a.value() != event && a.value() != Event.ON_ANY)) {
                    continue;
                }
                try {
                    m.setAccessible(true);
                    // Any parameter count passes here, and two or more get owner and event; the
                    // library accepts a second parameter only for ON_ANY and none beyond it.
                    int n = m.getParameterTypes().length;
                    if (n == 0) {
                        m.invoke(observer);
                    } else if (n == 1) {
                        m.invoke(observer, mOwner);
                    } else {
                        m.invoke(observer, mOwner, event);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("Failed to call observer method", e);
                }
            }
        }
    }

    static State stateAfter(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return State.STARTED;
            case ON_RESUME:
                return State.RESUMED;
            case ON_DESTROY:
                return State.DESTROYED;
            default:
                throw new IllegalArgumentException("Unexpected event value " + event);
        }
    }

    private static Event upEvent(State state) {
        switch (state) {
            case INITIALIZED:
            case DESTROYED:
                return Event.ON_CREATE;
            case CREATED:
                return Event.ON_START;
            default:
                return Event.ON_RESUME;
        }
    }

    private static Event downEvent(State state) {
        switch (state) {
            case CREATED:
                return Event.ON_DESTROY;
            case STARTED:
                return Event.ON_STOP;
            default:
                return Event.ON_PAUSE;
        }
    }
}
