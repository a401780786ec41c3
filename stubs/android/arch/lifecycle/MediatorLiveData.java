// Stand-in for android.arch.lifecycle.MediatorLiveData: follows source LiveData while it has active observers.
package android.arch.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediatorLiveData<T> extends MutableLiveData<T> {

    /**
     * This stub keeps its sources in a LinkedHashMap, which throws ConcurrentModificationException
     * if a source is added or removed while onActive or onInactive is looping; the library's
     * SafeIterableMap allows removal during that iteration.
     */
    private final Map<LiveData<?>, Source<?>> mSources = new LinkedHashMap<>();

    public <S> void addSource(LiveData<S> source, Observer<S> onChanged) {
        Source<S> e = new Source<>(source, onChanged);
        Source<?> existing = mSources.get(source);
        if (existing != null) {
            if (existing.mObserver != onChanged) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            }
            return;
        }
        mSources.put(source, e);
        if (hasActiveObservers()) {
            e.plug();
        }
    }

    public <S> void removeSource(LiveData<S> toRemove) {
        Source<?> source = mSources.remove(toRemove);
        if (source != null) {
            source.unplug();
        }
    }

    @Override
    protected void onActive() {
        for (Source<?> s : mSources.values()) {
            s.plug();
        }
    }

    @Override
    protected void onInactive() {
        for (Source<?> s : mSources.values()) {
            s.unplug();
        }
    }

    private static class Source<V> implements Observer<V> {
        final LiveData<V> mLiveData;
        final Observer<V> mObserver;
        int mVersion = -1;

        Source(LiveData<V> liveData, Observer<V> observer) {
            mLiveData = liveData;
            mObserver = observer;
        }

        void plug() {
            mLiveData.observeForever(this);
        }

        void unplug() {
            mLiveData.removeObserver(this);
        }

        @Override
        public void onChanged(V v) {
            if (mVersion != mLiveData.getVersion()) {
                mVersion = mLiveData.getVersion();
                mObserver.onChanged(v);
            }
        }
    }
}
