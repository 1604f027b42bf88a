package x2;

import X2.SnackbarManager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.SnackbarContentLayout;

import app.transition.BehaviorCompat;

public final class Snackbar extends BaseTransientBottomBar {

    public static final int[] B =
            new int[]{2130969695, 2130969697};

    public final AccessibilityManager accessibilityManager;

    /**
     * The accessibility manager is fetched once here so that show() can hand it to BehaviorCompat on every
     * show.
     */
    public Snackbar(
            Context context, ViewGroup viewGroup, SnackbarContentLayout outerView,
            SnackbarContentLayout innerView) {

        super(context, viewGroup, outerView, innerView);
        accessibilityManager =
                (AccessibilityManager)
                        viewGroup.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public final void show() {
        // Shows or re-queues this snackbar through the shared snackbar manager, using the duration
        // settled below.
        SnackbarManager snackbarManager = SnackbarManager.getInstance();

        // Read once, so the value handed to the manager cannot change partway through this call.
        int userSetDuration = this.duration;
        int duration;

        // An indefinite duration (-2) is passed on unchanged.
        if (userSetDuration == -2) {
            duration = -2;
        } else if (Build.VERSION.SDK_INT >= 29) {

            // On API 29 and above, the requested duration is passed through BehaviorCompat together with
            // the accessibility manager, and the result is used instead.
            duration = BehaviorCompat.recommendedTimeoutMillis(accessibilityManager, userSetDuration);
        } else {
            duration = userSetDuration;
        }

        // The manager tracks this callback rather than the snackbar, so records are matched
        // against it.
        SnackbarManagerCallback managedSnackbar = managerCallback;
        // All reads and writes of the manager's current and next records happen under this
        // lock, so only one snackbar's state changes at a time.
        synchronized (snackbarManager.lock) {
            // This snackbar is already the current one. Its record takes the new duration, its
            // pending callbacks are dropped so the old timeout cannot fire, and the manager then schedules
            // it again.
            if (snackbarManager.isCurrentSnackbarLocked(managedSnackbar)) {
                SnackbarRecord record = (SnackbarRecord) snackbarManager.currentSnackbar;
                record.duration = duration;
                ((Handler) snackbarManager.b).removeCallbacksAndMessages(record);
                // Scheduled again with the duration stored just above.
                snackbarManager.scheduleTimeoutLocked((SnackbarRecord) snackbarManager.currentSnackbar);
            }
            else {
                SnackbarRecord snackbarRecord = (SnackbarRecord) snackbarManager.nextSnackbar;
                // True when the queued next record already belongs to this snackbar.
                boolean bl = false;
                // The next record holds its snackbar weakly, so get() may return null. In that
                // case it no longer matches, and a fresh record replaces it.
                if (snackbarRecord != null &&
                        snackbarRecord.callback.get() == managedSnackbar) {
                    bl = true;
                }
                if (bl) {
                    ((SnackbarRecord) snackbarManager.nextSnackbar).duration = duration;
                } else {
                    // A different snackbar waiting in the next slot is replaced, not kept in line
                    // behind this one.
                    snackbarManager.nextSnackbar = new SnackbarRecord(duration, managedSnackbar);
                }
                SnackbarRecord theSnackbarRecord = (SnackbarRecord) snackbarManager.currentSnackbar;
                // If a current record exists and cancelling it (event 4) returns true, the next record
                // simply waits. Otherwise the current slot is cleared and the manager promotes the next
                // record.
                if (theSnackbarRecord != null &&
                        snackbarManager.cancelSnackbarLocked(theSnackbarRecord, 4)) {
                    // The current record is being dismissed; the next one is shown afterwards.
                } else {
                    snackbarManager.currentSnackbar = null;
                    snackbarManager.showNextSnackbarLocked();
                }
            }
        }
    }
}
