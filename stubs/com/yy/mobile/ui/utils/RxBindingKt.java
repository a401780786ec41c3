// Stand-in for the host app's RxBinding.kt click helper (called from Java as RxBindingKt).
package com.yy.mobile.ui.utils;

import android.os.SystemClock;
import android.view.View;

import io.reactivex.Observable;

public final class RxBindingKt {
    private RxBindingKt() {
    }

    /** The view's clicks; with throttle on, clicks within windowMillis of the last passed one are dropped. */
    public static Observable<View> clicks(final View view, final boolean throttle, final long windowMillis) {
        return Observable.create(emitter -> {
            final long[] last = {0L};
            view.setOnClickListener(v -> {
                long now = SystemClock.elapsedRealtime();
                if (!throttle || last[0] == 0L || now - last[0] >= windowMillis) {
                    last[0] = now;
                    if (!emitter.isDisposed()) {
                        emitter.onNext(v);
                    }
                }
            });
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
