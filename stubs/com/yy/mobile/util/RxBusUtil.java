// Stand-in for the host app's request/response helper over RxBus.
package com.yy.mobile.util;

import com.yy.mobile.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxBusUtil {
    /** Listens for responseType events on RxBus, then runs the request that will cause them. */
    public static <T> Observable<T> makeResponsiveRequest(final Runnable request, final Class<T> responseType) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                Disposable d = RxBus.getDefault().register(responseType).subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        emitter.onNext(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        emitter.onError(e);
                    }
                });
                emitter.setDisposable(d);
                request.run();
            }
        });
    }
}
