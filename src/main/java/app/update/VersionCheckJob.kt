package app.update

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

import app.update.UpdateNotRequiredEvent.INSTANCE as NoUpdateEvent

/**
 * Runs one version check:
 * 1. Reads the version code on the default dispatcher
 * 2. Fetches the version check response on the IO dispatcher
 * 3. Hands the update info over when an update is required (and proceeds unless it is forced),
 *    or proceeds to the app when none is required
 * Failures are logged and reported through [VersionChecker.onCheckFailed].
 */
internal class VersionCheckJob(private val checker: VersionChecker) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** The launch block that Java code hands to `launch`: the same check, started with `completion`. */
    constructor(checker: VersionChecker, completion: Continuation<*>?) : this(checker)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        try {
            // A failure to read the version code ends this run after reporting, and no request is
            // sent.
            val versionCode: String = try {
                withContext(Dispatchers.Default) {
                    (PackageVersionLoader(checker.activity, checker.repository, null) as suspend CoroutineScope.() -> String)(this)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the enclosing coroutine stops instead of treating it
                // as a failed check.
                if (e is CancellationException) throw e
                Timber.tag("VersionChecker")
                Timber.e(e, "Failed to read version code — proceeding anyway")
                checker.onCheckFailed(e)
                // Returning here leaves checkDone false, so onCheckFailed may still schedule a
                // retry.
                return
            }
            Timber.tag("VersionChecker")
            Timber.d("Version check: versionCode=$versionCode")

            val response = try {
                withContext(Dispatchers.IO) {
                    // The request runs on IO, and the result comes back on the caller's context.
                    VersionFetchJob(checker.repository, versionCode)()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.tag("VersionChecker")
                Timber.e(e, "Version check API failed — proceeding anyway")
                checker.onCheckFailed(e)
                // As above, checkDone stays false, so a retry can follow.
                return
            }

            // Marks the check as done before cancelling retries, so a retry waking now sees this
            // flag and stops.
            checker.checkDone = true
            // Drops any pending retry because a response has arrived and no further attempts are
            // needed.
            checker.retryJob?.cancel(null)
            checker.retryJob = null
            val event = checker.repository.resolveUpdate(response)
            // Any other event runs neither branch, so the run neither proceeds nor reports a
            // failure.
            when (event) {
                is UpdateRequiredEvent -> {
                    Timber.tag("VersionChecker")
                    Timber.d(
                        "Update required: force=%b version=%s",
                        event.info.force,
                        event.info.version,
                    )
                    // The handler gets the update info before the app is allowed to proceed.
                    checker.infoHandler(event.info)
                    // A forced update does not proceed to the app; only an optional update lets
                    // the user continue.
                    if (!event.info.force) {
                        checker.proceedCallback.invoke()
                    }
                }

                NoUpdateEvent -> {
                    Timber.tag("VersionChecker")
                    Timber.d("No update required")
                    Timber.tag("AppWV")
                    Timber.d("[VersionChecker] NoUpdate → onProceedToApp()")
                    // checkDone is already true here, so later startCheck calls return at once.
                    checker.proceedCallback.invoke()
                }
            }
        } catch (e: Exception) {
            // Catches failures from resolving or handling the response, while still letting
            // cancellation propagate.
            if (e is CancellationException) throw e
            Timber.tag("VersionChecker")
            Timber.e(e, "Version check failed — proceeding anyway")
            // checkDone may already be true here, and then onCheckFailed proceeds without
            // scheduling a retry.
            checker.onCheckFailed(e)
        }
    }
}
