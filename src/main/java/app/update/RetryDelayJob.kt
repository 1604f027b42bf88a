package app.update

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Waits for each delay in [VersionChecker.RETRY_DELAYS_MS] and then starts the version check
 * again, stopping once the coroutine is no longer active, a check has completed or the skip
 * condition holds.
 */
internal class RetryDelayJob(
    private val checker: VersionChecker,
) : suspend (CoroutineScope) -> Unit {

    /** As the launch block that Java code hands to `launch` (the loop runs in that coroutine). */
    constructor(checker: VersionChecker, completion: Continuation<*>?) : this(checker)

    override suspend operator fun invoke(scope: CoroutineScope) {
        var attempt = 0
        // Runs at most one retry per entry in the delays table; once the table is exhausted,
        // retrying stops.
        while (attempt < VersionChecker.RETRY_DELAYS_MS.size) {
            val delayMs = VersionChecker.RETRY_DELAYS_MS[attempt]
            delay(delayMs)
            // The delay may resume just as the job is cancelled, so the job state is checked
            // before starting another check.
            if (scope.coroutineContext[Job]?.isActive == false) {
                return
            }
            // A successful check sets this flag, so later retries become unnecessary.
            if (checker.checkDone) {
                return
            }
            if (checker.skipCheckCondition() as Boolean) {
                return
            }
            Timber.tag("VersionChecker")
            Timber.d("Version check retry %d after %dms", attempt + 1, delayMs)
            // The attempt counter advances only after a check is started, so early exits leave it
            // unchanged.
            checker.startCheck()
            attempt++
        }
        // The last check's failure finds this loop still running, so it starts no new one.
        checker.checkJob?.join()
    }
}
