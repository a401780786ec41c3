// Stand-in for the host app's task executor: background pool plus main-looper Handler.
package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class YYTaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<Runnable, Future<?>> PENDING = new ConcurrentHashMap<>();
    private static Handler mainHandler;

    private static synchronized Handler main() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void execute(final Runnable task) {
        if (task == null) return;
        Future<?> f = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    PENDING.remove(task);
                }
            }
        });
        PENDING.put(task, f);
    }

    public static void postToMainThread(Runnable task) {
        if (task != null) main().post(task);
    }

    public static void postToMainThread(Runnable task, long delayMillis) {
        if (task != null) main().postDelayed(task, delayMillis);
    }

    public static void removeRunnableFromMainThread(Runnable task) {
        if (task != null) main().removeCallbacks(task);
    }

    /** Drops the task wherever it waits: the background queue or the main thread. */
    public static void removeTask(Runnable task) {
        if (task == null) return;
        Future<?> f = PENDING.remove(task);
        if (f != null) f.cancel(false);
        main().removeCallbacks(task);
    }
}
