package app.webbridge

import android.os.SystemClock
import android.print.PrintManager

import io.sentry.InvoicePrintController

import timber.log.Timber

/** Steps of the invoice print flow, selected by [action]. */
class PrintStep(
    private val action: Int,
    private val printManager: InvoicePrintController,
    private val printSession: PrintSession,
) : () -> Unit {

    /**
     * The wrapper callback uses action 1, which only calls release on the session.
     */
    constructor(printManager: InvoicePrintController, printSession: PrintSession) : this(1, printManager, printSession)

    override fun invoke() {
        // 0 opens the print dialog, 1 releases the session, and any other value starts the
        // readiness wait after the page has loaded.
        when (action) {
            0 -> {
                // Both readiness callbacks are cancelled first so neither fires after printing has
                // begun.
                val readinessTimeout = printSession.readinessTimeout
                val request = printSession.request
                if (readinessTimeout != null) {
                    // Removing a callback that already ran or was never posted has no effect.
                    printManager.handler.removeCallbacks(readinessTimeout)
                }
                val readinessPoll = printSession.readinessPoll
                if (readinessPoll != null) {
                    printManager.handler.removeCallbacks(readinessPoll)
                }
                // isActive is checked again after print() returns, because the session may no longer
                // qualify once the dialog opens.
                if (printManager.isActive(printSession)) {
                    val activity = printManager.activity
                    // A finishing or destroyed activity cannot host the print dialog, so the flow
                    // falls through to release.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        try {
                            // "print" is the name of the platform print service.
                            val manager = activity.getSystemService("print") as PrintManager
                            val jobName = request.title
                            val adapter = printSession.webView.createPrintDocumentAdapter(jobName)
                            printSession.printJob = manager.print(
                                jobName,
                                DelegatingPrintAdapter(adapter, PrintStep(printManager, printSession)),
                                null,
                            )
                            Timber.tag("BridgePrint").d("Opened print dialog for %s", jobName)
                            if (!printManager.isActive(printSession)) {
                                return
                            }
                            // Status polling starts 1000 ms after the dialog opens and is stored
                            // so it can be cancelled.
                            val statusCheck = PrintTask(2, printManager, printSession)
                            printManager.handler.postDelayed(statusCheck, 1000L)
                            printSession.statusPoll = statusCheck
                            // Returning skips the release below, which runs only when the dialog
                            // could not be opened.
                            return
                        } catch (e: Throwable) {
                            // Any failure while creating the adapter or job ends the session
                            // through release.
                            Timber.tag("BridgePrint").e(e, "Could not start invoice print job")
                            printManager.release(printSession)
                            return
                        }
                    }
                }
                // Reached when the session is no longer active or the activity cannot host the
                // dialog.
                printManager.release(printSession)
            }
            1 -> printManager.release(printSession)
            else -> {
                // A pending load timeout is cancelled since the page has now finished loading.
                val loadTimeout = printSession.loadTimeout
                if (loadTimeout != null) {
                    printManager.handler.removeCallbacks(loadTimeout)
                }
                // An inactive session gets neither a readiness timeout nor a font check.
                if (printManager.isActive(printSession)) {
                    // The deadline shares the 3000 ms timeout posted below; checkFontsReady polls against it.
                    val deadline = SystemClock.uptimeMillis() + 3000L
                    val timeout = PrintTask(1, printManager, printSession)
                    printManager.handler.postDelayed(timeout, 3000L)
                    // Stored so that action 0 can remove it once printing starts.
                    printSession.readinessTimeout = timeout
                    // Flag in the page once web fonts are loaded (or immediately if the API is missing).
                    val error = runCatching {
                        // A rejected fonts.ready also sets the flag, so a font error never holds
                        // printing back.
                        printSession.webView.evaluateJavascript(
                            "(function(){window.__galdetorPrintFontsReady=!document.fonts;if(document.fonts){document.fonts.ready.then(function(){window.__galdetorPrintFontsReady=true;},function(){window.__galdetorPrintFontsReady=true;});}})();",
                            null,
                        )
                    }.exceptionOrNull()
                    // If the script cannot be injected, print handles the session instead of polling.
                    if (error != null) {
                        Timber.tag("BridgePrint").w(error, "Could not initialize invoice readiness check")
                        printManager.print(printSession)
                    } else {
                        printManager.checkFontsReady(printSession, deadline)
                    }
                }
            }
        }
    }
}
