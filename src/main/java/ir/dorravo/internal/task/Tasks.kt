package ir.dorravo.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.dorravo.internal.log.Mlog
import ir.dorravo.taskcallback.TaskFailureCallback
import ir.dorravo.taskcallback.TaskRetryCallback
import ir.dorravo.taskcallback.TaskSuccessCallback
import ir.dorravo.utils.common.Time
import java.util.Collections
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** A kind of task: its unique name and how often it may be retried (-1: without limit). */
abstract class TaskOptions(val name: String, val maxRetries: Int)

/** One run of a task. */
class MetrixTask(val inputData: TaskOptions, val runAttemptCount: Int) {
    fun logResult(result: String) = Mlog.debug("Task", "Task ${inputData.name} finished", "Result" to result, "Attempt" to runAttemptCount)

    fun onMaximumRetriesReached() = Mlog.warn("Task", "Task ${inputData.name} failed ${inputData.maxRetries} times, giving up", null)
}

/** How a task's work reports its outcome; the first report counts. */
class TaskResult(private val onSuccess: () -> Unit, private val onRetry: () -> Unit) {
    fun success() = onSuccess()
    fun retry() = onRetry()
}

/**
 * Runs tasks on the SDK thread. A task that is already waiting or running is not scheduled again;
 * a task that asks for a retry runs again later, each time a little later, until its retries are used up.
 */
class TaskScheduler(private val executor: ScheduledExecutorService, private val work: (TaskOptions) -> (TaskResult) -> Unit) {
    /**
     * Names of tasks that are waiting or running. It is synchronized because callers and the
     * executor thread both change it.
     */
    private val pending = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Without a delay, the task runs as soon as the executor is free. The first run is attempt 0.
     */
    fun scheduleTask(options: TaskOptions, initialDelay: Time? = null) = enqueue(options, 0, initialDelay?.toMillis() ?: 0)

    private fun enqueue(options: TaskOptions, attempt: Int, delayMillis: Long) {
        // A name that is already pending is dropped, together with its delay and attempt.
        if (pending.add(options.name)) executor.schedule({ run(MetrixTask(options, attempt)) }, delayMillis, TimeUnit.MILLISECONDS)
    }

    private fun run(task: MetrixTask) {
        val outcome = CallbackToFutureAdapter.getFuture { completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result> ->
            val retry = TaskRetryCallback(task, TaskFailureCallback(task, completer), completer)
            // The name is returned only as the future's debug label. If work never reports, the
            // future never completes and the name stays pending.
            work(task.inputData)(TaskResult({ TaskSuccessCallback(task, completer).invoke() }, { retry.invoke() }))
            task.inputData.name
        }
        outcome.addListener({
            // Removed before any retry is enqueued, so the retry is not dropped as a duplicate.
            pending.remove(task.inputData.name)
            // A failed or cancelled future counts as no retry.
            if (runCatching { outcome.get() }.getOrNull() is ListenableWorker.Result.Retry) {
                // The delay grows linearly: attempt 0 retries after 30 s, attempt 1 after 60 s,
                // attempt 2 after 90 s.
                enqueue(task.inputData, task.runAttemptCount + 1, RETRY_DELAY_MILLIS * (task.runAttemptCount + 1))
            }
        }, executor)
    }

    companion object {
        const val RETRY_DELAY_MILLIS = 30_000L
    }
}
