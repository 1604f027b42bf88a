package main

import android.os.SystemClock
import com.galdetor.app.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * MainActivity's startup work: the splash lasts at most [MainActivity.splashTimeoutMs]; if the
 * page has not started loading by then (and no update blocks), it loads. Its scope outlives the
 * activity, so a destroyed activity is left alone.
 */
class StartupTask(private val activity: MainActivity, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion)

    private suspend fun run() {
        // The start time is taken before the delay, so it marks when the splash began.
        activity.splashStartMs = SystemClock.uptimeMillis()
        // Suspends without holding a thread; if the scope is cancelled here, nothing is loaded.
        delay(activity.splashTimeoutMs)
        withContext(Dispatchers.Main) {
            // During the delay the activity may be destroyed or the page may have started loading.
            // A null update manager does not block.
            if (!activity.isDestroyed && !activity.webViewLoadStarted && activity.updateManager?.isBlocking() != true) {
                activity.startWebViewLoad()
            }
        }
    }
}
