/*
 * Callback that either retries a task or gives up. If retries are unlimited or an attempt remains,
 * it logs "Retry" and completes with a work Retry result. Otherwise it tells the task the limit
 * was reached and runs onMaxRetries.
 */
package ir.dorravo.taskcallback;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.work.ListenableWorker.Result.Retry;

import ir.dorravo.internal.task.MetrixTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TaskRetryCallback extends Lambda implements Function0 {
    public final Function0 onMaxRetries;
    public final Completer completer;
    public final MetrixTask task;

    public TaskRetryCallback(MetrixTask metrixTask, Function0 onMaxRetries, Completer completer) {
        super(0);
        this.task = metrixTask;
        this.onMaxRetries = onMaxRetries;
        this.completer = completer;
    }

    @Override
    public Object invoke() {
        // -1 means no limit. Otherwise the next attempt is counted: with a maximum of 3, attempt
        // counts 0 and 1 retry, while count 2 gives up because 2 + 1 is not below 3.
        if (this.task.getInputData().getMaxRetries() == -1 || this.task.getRunAttemptCount() + 1 < this.task.getInputData().getMaxRetries()) {
            this.task.logResult("Retry");
            this.completer.set(new Retry());
        } else {
            this.task.onMaximumRetriesReached();
            // The completer is not set on this path, so onMaxRetries decides how the task ends.
            this.onMaxRetries.invoke();
        }
        return Unit.INSTANCE;
    }
}
