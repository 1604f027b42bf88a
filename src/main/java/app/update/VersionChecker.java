/*
 * Starts the app's version check on the activity's lifecycle scope and handles its failure.
 * startCheck launches a VersionCheckJob after cancelling any earlier one. onCheckFailed lets the
 * app proceed and schedules a RetryDelayJob unless a retry is already active. Both paths first
 * consult checkDone and the skip condition, whose invoke must return a Boolean or the cast fails.
 */
package app.update;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.galdetor.app.MainActivity;

import data.VersionRepository;

import launch.ProceedCallback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlin.coroutines.EmptyCoroutineContext;

import timber.log.Timber;

public final class VersionChecker {

    public static final long[] RETRY_DELAYS_MS = {5_000L, 15_000L, 30_000L};

    public final MainActivity activity;

    public final UpdateResultHandler infoHandler;

    public final ProceedCallback proceedCallback;
    public final UpdateActionProvider skipCheckCondition;

    public boolean startCheckPending = true;
    /**
     * Checked before every launch; once true, no new check or retry starts.
     */
    public boolean checkDone = false;

    /**
     * Kept so a new check can cancel the one before it.
     */
    public Job checkJob;
    /**
     * Kept so a failure does not start a second retry while one is still active.
     */
    public Job retryJob;

    public final LifecycleCoroutineScopeImpl scope;

    public final VersionRepository repository;

    public VersionChecker(
            MainActivity activity,
            LifecycleCoroutineScopeImpl scope,
            VersionRepository repository,
            UpdateResultHandler infoHandler,
            ProceedCallback proceedCallback,
            UpdateActionProvider skipCheckCondition
    ) {

        this.activity = activity;
        this.scope = scope;
        this.repository = repository;
        this.infoHandler = infoHandler;
        this.proceedCallback = proceedCallback;
        this.skipCheckCondition = skipCheckCondition;

    }

    public final void startCheck() {

        // The check is skipped once one has completed or when the skip condition is true.
        // The skip condition must return a Boolean.
        if (this.checkDone || (Boolean) this.skipCheckCondition.invoke()) {
            return;
        }

        Job previousJob = this.checkJob;

        if (previousJob != null) {
            // Cancelling first keeps at most one check job running from this checker.
            previousJob.cancel(null);
        }

        this.checkJob = BuildersKt.launch(

                this.scope,

                EmptyCoroutineContext.INSTANCE,

                CoroutineStart.DEFAULT,

                new VersionCheckJob(this, null)

        );

    }

    public static final void onCheckFailed(VersionChecker checker, Exception exception) {

        Timber.Forest tree = Timber.Forest;

        tree.tag("AcmeWV");
        tree.w(exception, "[VersionChecker] onFailed → onProceedToApp()");

        // The app proceeds on every failure, before any retry decision, so a failed check never
        // holds the user back.
        checker.proceedCallback.invoke();

        if (!checker.checkDone &&
                !(Boolean) checker.skipCheckCondition.invoke()) {

            Job pendingRetry = checker.retryJob;

            // A retry starts only if none was launched yet, or the last one has finished or been
            // cancelled.
            if (pendingRetry == null || !pendingRetry.isActive()) {
                checker.retryJob = BuildersKt.launch(
                        checker.scope,
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new RetryDelayJob(checker, null)
                );

            }

        }

    }

    public final void onCheckFailed(Exception exception) {
        onCheckFailed(this, exception);
    }
}
