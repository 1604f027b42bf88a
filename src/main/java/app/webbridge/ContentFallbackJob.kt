package app.webbridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import timber.log.Timber

/** Reveal WebView if `webview_loaded` has not fired within the grace window. */
suspend fun WebViewManager.runContentFallback() {
    Timber.tag("FernlyWV")
        .d("[scheduleContentFallback] waiting %dms for webview_loaded", 5000L)
    delay(5000L)
    // Cleared before the check so a later schedule sees no pending job; the 5000 ms wait has
    // already elapsed here.
    loadTimeoutJob = null
    // Only reveal when neither load nor error was reported, so an error view is never replaced.
    if (!isPageLoaded && !isPageError) {
        Timber.tag("WebViewConsole").w("webview_loaded timed out after %dms — showing WebView anyway", 5000L)
        Timber.tag("FernlyWV").w("[scheduleContentFallback] timed out after %dms — showContent()", 5000L)
        showContent()
    }
}

/** [runContentFallback] as the launch block that Java code hands to `launch`. */
class ContentFallbackJob(private val host: WebViewManager, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { host.runContentFallback() }.startCoroutineUninterceptedOrReturn(completion)
}
