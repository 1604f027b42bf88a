// Stand-in for Material's package-private SnackbarManager: one snackbar shown at a time (c = current record,
// d = next), each dismissed when its duration runs out; a_4 = lock, b = main-thread handler, e() = the instance,
// k = is current, q = schedule timeout, a = dismiss with an event, r = show the next.
package X2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import x2.e_2;
import x2.j_2;

public final class v_2 {
    private static final int LONG_DURATION_MS = 2750;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int DISMISS_EVENT_TIMEOUT = 2;
    private static v_2 instance;

    public final Object a_4 = new Object();
    public final Handler b = new Handler(Looper.getMainLooper(), message -> {
        timedOut((j_2) message.obj);
        return true;
    });
    public Object c;
    public Object d;

    public static synchronized v_2 e() {
        if (instance == null) {
            instance = new v_2();
        }
        return instance;
    }

    public boolean k(e_2 callback) {
        return c != null && ((j_2) c).a.get() == callback;
    }

    /** -2 never times out; 0 and -1 are the long and short default durations. */
    public void q(j_2 record) {
        if (record.b == -2) {
            return;
        }
        int duration = record.b > 0 ? record.b : record.b == 0 ? LONG_DURATION_MS : SHORT_DURATION_MS;
        b.removeCallbacksAndMessages(record);
        b.sendMessageDelayed(Message.obtain(b, 0, record), duration);
    }

    public boolean a(j_2 record, int event) {
        e_2 callback = (e_2) record.a.get();
        if (callback == null) {
            return false;
        }
        b.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void r() {
        if (d == null) {
            return;
        }
        c = d;
        d = null;
        e_2 callback = (e_2) ((j_2) c).a.get();
        if (callback != null) {
            callback.show();
        } else {
            c = null;
        }
    }

    public void onShown(e_2 callback) {
        synchronized (a_4) {
            if (k(callback)) {
                q((j_2) c);
            }
        }
    }

    public void onDismissed(e_2 callback) {
        synchronized (a_4) {
            if (k(callback)) {
                c = null;
                r();
            }
        }
    }

    private void timedOut(j_2 record) {
        synchronized (a_4) {
            if (c == record || d == record) {
                a(record, DISMISS_EVENT_TIMEOUT);
            }
        }
    }
}
