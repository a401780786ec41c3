// Stand-in helper: lifecycle steps shared by the framework hosts of support fragments.
package android.support.v4.app;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class HostCalls {

    private HostCalls() {
    }

    static void created(Fragment f, Bundle savedInstanceState) {
        f.onCreate(savedInstanceState);
        f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    static void started(Fragment f) {
        f.onStart();
        f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    static void resumed(Fragment f) {
        f.onResume();
        f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    static void pausing(Fragment f) {
        f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        f.onPause();
    }

    static void stopping(Fragment f) {
        f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        f.onStop();
    }

    static void destroying(Fragment f) {
        f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        f.onDestroy();
    }

    /** Plays the support-style view Animation (custom transaction animation or onCreateAnimation) on the fragment view. */
    static void animate(Fragment f, android.app.Fragment host, int transit, boolean enter) {
        int res = f.mNextAnim;
        f.mNextAnim = 0;
        Animation anim = f.onCreateAnimation(transit, enter, res);
        View view = host.getView();
        // Only view Animation resources are tried, not Animator resources or onCreateAnimator, and
        // with no resource no default transit animation is made, unlike the support library.
        if (anim == null && res != 0 && host.getActivity() != null) {
            try {
                anim = AnimationUtils.loadAnimation(host.getActivity(), res);
            } catch (RuntimeException notAnAnimation) {
                anim = null;
            }
        }
        if (anim != null && view != null) {
            view.startAnimation(anim);
        }
    }
}
