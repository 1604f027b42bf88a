/*
 * A scheduled thread pool that carries a name, runs delayed lambdas, and logs any failure of a
 * finished task. Exceptions thrown inside submitted tasks end up stored in their futures rather
 * than passed to afterExecute, so afterExecute reads completed futures to find them. close only
 * shuts the pool down, which lets it be used where an AutoCloseable is expected.
 */
package ir.dorravo.concurrency

import ir.dorravo.MetrixUnhandledException
import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.Time

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal open class NamedScheduledExecutor(val name: String, size: Int = 1) :
    ScheduledThreadPoolExecutor(size), AutoCloseable {

    /**
     * The delay is converted to milliseconds, and both the lambda's return value and the scheduled
     * future are discarded.
     */
    open fun scheduleDelayed(delay: Time, f: () -> Any?) {
        super.schedule(Runnable { f() }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }

    public override fun afterExecute(runnable: Runnable, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)
        var t = throwable
        // A task from schedule arrives with a null throwable even when it failed, so calling get()
        // on a finished future rethrows its failure as an ExecutionException.
        if (t == null && runnable is Future<*>) {
            try {
                if (runnable.isDone) {
                    runnable.get()
                }
            } catch (ignored: CancellationException) {
            } catch (e: ExecutionException) {
                t = e.cause
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that get() cleared.
                Thread.currentThread().interrupt()
            }
        }
        if (t != null) {
            Mlog.wtf(
                "Metrix",
                "Unhandled exception occurred in Metrix SDK",
                MetrixUnhandledException(t),
                "Thread" to name
            )
        }
    }

    /**
     * Does not wait for running tasks to finish.
     */
    final override fun close() {
        shutdown()
    }
}
