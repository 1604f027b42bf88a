// Stand-in for Material's package-private SnackbarManager: one snackbar shown at a time (the current record and the
// next one), each dismissed when its duration runs out; b is its main-thread handler.
package X2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import x2.SnackbarManagerCallback;
import x2.SnackbarRecord;

public final class SnackbarManager {
    private static final int LONG_DURATION_MS = 2750;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int DISMISS_EVENT_TIMEOUT = 2;
    private static SnackbarManager instance;

    public final Object lock = new Object();
    /**
     * Every message counts as a timeout here, whatever its what, unlike Material's handler, which
     * handles only its timeout message and returns false for any other.
     */
    public final Handler b = new Handler(Looper.getMainLooper(), message -> {
        handleTimeout((SnackbarRecord) message.obj);
        return true;
    });
    public Object currentSnackbar;
    public Object nextSnackbar;

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public boolean isCurrentSnackbarLocked(SnackbarManagerCallback callback) {
        // A null callback matches a current record whose callback was collected, unlike Material,
        // whose record check returns false for a null callback.
        return currentSnackbar != null && ((SnackbarRecord) currentSnackbar).callback.get() == callback;
    }

    /** -2 never times out; 0 and -1 are the long and short default durations. */
    public void scheduleTimeoutLocked(SnackbarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int duration = record.duration > 0 ? record.duration
                : record.duration == 0 ? LONG_DURATION_MS : SHORT_DURATION_MS;
        b.removeCallbacksAndMessages(record);
        b.sendMessageDelayed(Message.obtain(b, 0, record), duration);
    }

    public boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
        SnackbarManagerCallback callback = (SnackbarManagerCallback) record.callback.get();
        if (callback == null) {
            return false;
        }
        b.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNextSnackbarLocked() {
        if (nextSnackbar == null) {
            return;
        }
        currentSnackbar = nextSnackbar;
        nextSnackbar = null;
        SnackbarRecord record = (SnackbarRecord) currentSnackbar;
        SnackbarManagerCallback callback = (SnackbarManagerCallback) record.callback.get();
        if (callback != null) {
            callback.show();
        } else {
            currentSnackbar = null;
        }
    }

    public void onShown(SnackbarManagerCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                scheduleTimeoutLocked((SnackbarRecord) currentSnackbar);
            }
        }
    }

    public void onDismissed(SnackbarManagerCallback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                currentSnackbar = null;
                showNextSnackbarLocked();
            }
        }
    }

    private void handleTimeout(SnackbarRecord record) {
        synchronized (lock) {
            if (currentSnackbar == record || nextSnackbar == record) {
                cancelSnackbarLocked(record, DISMISS_EVENT_TIMEOUT);
            }
        }
    }
}
