package x2;

import X2.v_2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.SnackbarContentLayout;

import u0.z_2;

public final class i_2 extends h_2 {

    public static final int[] B =
            new int[]{2130969695, 2130969697};

    public final AccessibilityManager A;

    /**
     * The accessibility manager is fetched once here so that f() can hand it to z_2.a on every
     * show.
     */
    public i_2(
            Context context, ViewGroup viewGroup, SnackbarContentLayout outerView,
            SnackbarContentLayout innerView) {

        super(context, viewGroup, outerView, innerView);
        A =
                (AccessibilityManager)
                        viewGroup.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public final void f() {
        // Shows or re-queues this snackbar through the shared v_2 manager, using the duration
        // settled below.
        v_2 snackbarManager = v_2.e();

        int userSetDuration = k;
        int duration;

        // An indefinite duration (-2) is passed on unchanged.
        if (userSetDuration == -2) {
            duration = -2;
        } else if (Build.VERSION.SDK_INT >= 29) {

            // On API 29 and above, the requested duration is passed through z_2.a together with
            // the accessibility manager, and the result is used instead.
            duration = z_2.a(A, userSetDuration);
        } else {
            duration = userSetDuration;
        }

        e_2 managedSnackbar = t;
        // All reads and writes of the manager's current (c) and next (d) records happen under this
        // lock, so only one snackbar's state changes at a time.
        synchronized (snackbarManager.a_4) {
            // This snackbar is already the current one. Its record takes the new duration, its
            // pending callbacks are dropped so the old timeout cannot fire, and q then schedules
            // it again.
            if (snackbarManager.k(managedSnackbar)) {
                j_2 record = (j_2) snackbarManager.c;
                record.b = duration;
                ((Handler) snackbarManager.b).removeCallbacksAndMessages(record);
                snackbarManager.q((j_2) snackbarManager.c);
            }
            else {
                j_2 snackbarRecord = (j_2) snackbarManager.d;
                boolean bl = false;
                // The next record holds its snackbar weakly, so get() may return null. In that
                // case it no longer matches, and a fresh record replaces it.
                if (snackbarRecord != null &&
                        snackbarRecord.a.get() == managedSnackbar) {
                    bl = true;
                }
                if (bl) {
                    ((j_2) snackbarManager.d).b = duration;
                } else {
                    snackbarManager.d = new j_2(duration, managedSnackbar);
                }
                j_2 theSnackbarRecord = (j_2) snackbarManager.c;
                // If a current record exists and a(current, 4) returns true, the next record
                // simply waits. Otherwise the current slot is cleared and r() promotes the next
                // record.
                if (theSnackbarRecord != null &&
                        snackbarManager.a(theSnackbarRecord, 4)) {
                    // The current record is being dismissed; the next one is shown afterwards.
                } else {
                    snackbarManager.c = null;
                    snackbarManager.r();
                }
            }
        }
    }
}
