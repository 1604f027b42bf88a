package x2;

import java.lang.ref.WeakReference;

/**
 * One queued snackbar entry held by the manager: a weak reference to the snackbar plus its display
 * duration.
 */
public final class j_2 {

    /**
     * Weak, so a queued record does not keep a discarded snackbar alive; get() can return null.
     */
    public final WeakReference a;

    public int b;
    public boolean c;

    public j_2(int duration, e_2 snackbar) {
        this.a = new WeakReference<>(snackbar);
        b = duration;
    }
}
