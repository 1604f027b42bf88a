package app.update;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.galdetor.app.MainActivity;

import core.ModelProvider;

import launch.ProceedCallback;

import coroutines.LaunchedTask;
import coroutines.Scopes;
import coroutines.Task;

import logging.LogForwarder;

import timber.log.Timber;

/**
 * Runs the version check on the lifecycle scope and schedules a retry after a failure.
 */
public final class VersionChecker2 {

    /**
     * Retry delays in milliseconds: 5 s, 15 s, then 30 s.
     */
    public static final long[] RETRY_DELAYS_MS = {5_000L, 15_000L, 30_000L};

    public final MainActivity activity;

    public final UpdateResultHandler infoHandler;

    public final ProceedCallback proceedCallback;
    public final UpdateActionProvider skipCheckCondition;

    public boolean checkEnabled = true;
    public boolean checkInProgress = false;

    public LaunchedTask checkJob;
    public LaunchedTask retryJob;

    public final LifecycleCoroutineScopeImpl scope;

    public final ModelProvider viewModelProvider;

    public VersionChecker2(
            MainActivity activity,
            LifecycleCoroutineScopeImpl scope,
            ModelProvider viewModelProvider,
            UpdateResultHandler infoHandler,
            ProceedCallback proceedCallback,
            UpdateActionProvider skipCheckCondition
    ) {

        this.activity = activity;
        this.scope = scope;
        this.viewModelProvider = viewModelProvider;
        this.infoHandler = infoHandler;
        this.proceedCallback = proceedCallback;
        this.skipCheckCondition = skipCheckCondition;

    }

    public final void startCheck() {

        // The check is skipped while one is already running or when the skip condition is true.
        // The skip condition must return a Boolean.
        if (this.checkInProgress || (Boolean) this.skipCheckCondition.invoke()) {
            return;
        }

        Task previousJob = this.checkJob;

        if (previousJob != null) {
            // Any earlier job is cancelled so that only one check runs at a time.
            previousJob.cancel(null);
        }

        this.checkJob = Scopes.launch(

                this.scope,

                null,

                null,

                new VersionChecker(this, null),

                3

        );

    }

    public static final void onCheckFailed(VersionChecker2 versionChecker2, Exception exception) {

        LogForwarder tree = Timber.a;

        tree.tag("AcmeWV");
        tree.logFailure(exception, "[VersionChecker] onFailed → onProceedToApp()");

        // The app continues even when the check fails, so a failure never blocks startup.
        versionChecker2.proceedCallback.invoke();

        if (!versionChecker2.checkInProgress &&
                !(Boolean) versionChecker2.skipCheckCondition.invoke()) {

            Task pendingRetry = versionChecker2.retryJob;

            // A retry is scheduled only if none is already active, which stops retries from piling
            // up.
            if (pendingRetry == null || !pendingRetry.isActive()) {
                versionChecker2.retryJob = Scopes.launch(
                        versionChecker2.scope,
                        null,
                        null,
                        new RetryDelayJob(versionChecker2, null),
                        3
                );

            }

        }

    }
}
