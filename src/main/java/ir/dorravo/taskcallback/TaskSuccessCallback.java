/*
 * Callback that ends a background task as successful. invoke logs "Success" on the task, then
 * completes the completer with a work Success result, which ends the future backing the worker.
 */
package ir.dorravo.taskcallback;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.work.ListenableWorker.Result.Success;

import ir.dorravo.internal.task.MetrixTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TaskSuccessCallback extends Lambda implements Function0 {
    public final Completer completer;
    public final MetrixTask task;

    public TaskSuccessCallback(MetrixTask metrixTask, Completer completer) {
        super(0);
        this.task = metrixTask;
        this.completer = completer;
    }

    @Override
    public Object invoke() {
        this.task.logResult("Success");
        // The result is set after logging, so the log entry comes before the future completes.
        this.completer.set(new Success());
        return Unit.INSTANCE;
    }
}
