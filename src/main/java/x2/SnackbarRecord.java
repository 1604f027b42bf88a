/*
 * Keeps a duration, a paused flag and a weakly held SnackbarManagerCallback for one record.
 */
package x2;

import java.lang.ref.WeakReference;

public final class SnackbarRecord {

    public final WeakReference callback;

    public int duration;
    public boolean paused;

    public SnackbarRecord(int duration, SnackbarManagerCallback callback) {
        // Because the WeakReference lets the callback be collected while this record still exists,
        // callback.get() can return null.
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
