// Stand-in for the task sentry-android-replay's submitSafely runs ("ReplayIntegration.finalize_previous_replay").
package jobs;

public interface PendingTask {
    void run();
}
