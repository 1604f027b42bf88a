// Stand-in for firebase-common's ExecutorsRegistrar (firebase-common stays off the classpath), whose shared executors
// are package-private: background, lite and blocking, each made on first use.
package com.google.firebase.concurrent;

import android.os.Process;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> BG_EXECUTOR =
            new Lazy<>(() -> pool("Firebase Background", Process.THREAD_PRIORITY_BACKGROUND,
                    Math.max(2, Runtime.getRuntime().availableProcessors())));
    public static final Lazy<ScheduledExecutorService> LITE_EXECUTOR =
            new Lazy<>(() -> pool("Firebase Lite", Process.THREAD_PRIORITY_DEFAULT, Runtime.getRuntime().availableProcessors()));
    public static final Lazy<ScheduledExecutorService> BLOCKING_EXECUTOR =
            new Lazy<>(() -> pool("Firebase Blocking", Process.THREAD_PRIORITY_BACKGROUND, 4));

    private ExecutorsRegistrar() {
    }

    private static ScheduledExecutorService pool(String name, int priority, int threads) {
        AtomicInteger count = new AtomicInteger();
        return Executors.newScheduledThreadPool(threads, task -> {
            // Threads here only set their priority before running, unlike firebase-common's thread
            // factory, which also installs a StrictMode thread policy on each thread.
            Thread thread = new Thread(() -> {
                Process.setThreadPriority(priority);
                task.run();
            }, name + " Thread #" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        });
    }
}
