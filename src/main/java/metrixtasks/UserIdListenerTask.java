/*
 * When run, registers a listener with the analytics SDK. Each user id it reports goes to
 * MetrixUserIdSync.push along with the shared holder, prefs and sink. push ignores blank ids and
 * ids equal to the one already held.
 */
package metrixtasks;

import android.content.SharedPreferences;

import ir.dorravo.analytics.MetrixAnalytics;

import kotlin.jvm.internal.Ref;

import metrix.MetrixUserIdSink;
import metrixsync.MetrixUserIdSync;

/** Listens for the analytics SDK's user id (kind 7) and syncs each one. */
public final class UserIdListenerTask implements Runnable {

    public final Ref.ObjectRef holder;
    public final SharedPreferences prefs;
    public final MetrixUserIdSink sink;
    public final int kind;

    public UserIdListenerTask(Ref.ObjectRef holder, SharedPreferences prefs, MetrixUserIdSink sink, int kind) {
        this.holder = holder;
        this.prefs = prefs;
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The holder is shared by reference, so an id stored through another path also stops a
        // repeat from being pushed here.
        MetrixAnalytics.setUserIdListener(userId -> MetrixUserIdSync.push(holder, prefs, sink, userId, "from the SDK listener"));
    }
}
