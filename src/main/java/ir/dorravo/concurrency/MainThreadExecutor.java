/*
 * Runs work on the Android main thread. execute posts each command to a Handler bound to the main
 * looper, and the posted task goes through runSafely, which logs any throwable from the command as
 * a wtf entry tagged with the executor's name, so the error is reported instead of crashing the UI
 * thread.
 */
package ir.dorravo.concurrency;

import android.os.Handler;
import android.os.Looper;

import ir.dorravo.MetrixUnhandledException;
import ir.dorravo.internal.log.Mlog;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MainThreadExecutor extends NamedScheduledExecutor {
    public MainThreadExecutor() {
        // The name given here is the one runSafely attaches to its log entry.
        super("ui thread", 1);
    }

    @Override
    public void execute(final Runnable command) {
        Intrinsics.checkNotNullParameter(command, "command");
        // A new main-looper Handler is created on each call, and the command runs later on the
        // main thread, not before execute returns.
        new Handler(Looper.getMainLooper()).post(() -> runSafely(command, this));
    }

    // Runs the command, reporting any throwable instead of letting it escape on the main thread.
    public static final void runSafely(Runnable runnable, MainThreadExecutor mainThreadExecutor) {
        Intrinsics.checkNotNullParameter(runnable, "$command");
        Intrinsics.checkNotNullParameter(mainThreadExecutor, "this$0");
        try {
            runnable.run();
        } catch (Throwable throwable) {
            Mlog.INSTANCE.wtf("Metrix", "Unhandled exception occurred in Metrix SDK", new MetrixUnhandledException(throwable), new Pair("Thread", mainThreadExecutor.getName()));
        }
    }
}
