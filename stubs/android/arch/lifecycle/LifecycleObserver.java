// Stand-in for android.arch.lifecycle.LifecycleObserver (marker; methods are found by @OnLifecycleEvent).
package android.arch.lifecycle;

public interface LifecycleObserver {
}
