package app.update;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.galdetor.app.MainActivity;

import core.ModelProvider;

import data.VersionRepository;

import launch.ProceedCallback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlin.coroutines.EmptyCoroutineContext;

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

    public Job checkJob;
    public Job retryJob;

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

        Job previousJob = this.checkJob;

        if (previousJob != null) {
            // Any earlier job is cancelled so that only one check runs at a time.
            previousJob.cancel(null);
        }

        this.checkJob = BuildersKt.launch(

                this.scope,

                EmptyCoroutineContext.INSTANCE,

                CoroutineStart.DEFAULT,

                new VersionChecker(this, null)

        );

    }

    public static final void onCheckFailed(VersionChecker2 versionChecker2, Exception exception) {

        Timber.Forest tree = Timber.Forest;

        tree.tag("AcmeWV");
        tree.w(exception, "[VersionChecker] onFailed → onProceedToApp()");

        // The app continues even when the check fails, so a failure never blocks startup.
        versionChecker2.proceedCallback.invoke();

        if (!versionChecker2.checkInProgress &&
                !(Boolean) versionChecker2.skipCheckCondition.invoke()) {

            Job pendingRetry = versionChecker2.retryJob;

            // A retry is scheduled only if none is already active, which stops retries from piling
            // up.
            if (pendingRetry == null || !pendingRetry.isActive()) {
                versionChecker2.retryJob = BuildersKt.launch(
                        versionChecker2.scope,
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new RetryDelayJob(versionChecker2, null)
                );

            }

        }

    }

    public final void onCheckFailed(Exception exception) {
        onCheckFailed(this, exception);
    }

    /** The version repository the check asks ({@code checker.repository} in VersionChecker). */
    public final VersionRepository getRepository() {
        return (VersionRepository) this.viewModelProvider;
    }
}
