package main;

import errorfilter.ErrorReporter;
import errorfilter.ReportTarget;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import timber.log.Timber;

/** Logs and reports a failure of MainActivity's startup work instead of letting it end the process. */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * Coroutines look up their handler by CoroutineExceptionHandler.Key, so that is the key to
     * pass.
     */
    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // Logged, then reported. The exception is not rethrown, so the process goes on.
        Timber.tag("main-activity-log").e(exception, "startup task failed");
        ErrorReporter.reportThrowable(exception, ReportTarget.APP, "startup task failed");
    }
}
