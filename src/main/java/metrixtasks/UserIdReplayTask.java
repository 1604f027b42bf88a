package metrixtasks;

import android.content.SharedPreferences;

import ir.dorravo.analytics.MetrixAnalytics;

import kotlin.jvm.internal.Ref;

import metrix.MetrixSdkWrapper;
import metrixsync.MetrixUserIdSync;

/** Listens for the analytics SDK's user id (kind 7) and syncs each one. */
public final class UserIdReplayTask implements Runnable {

    public final Ref.ObjectRef holder;
    public final SharedPreferences prefs;
    public final MetrixSdkWrapper sink;
    public final int kind;

    public UserIdReplayTask(Ref.ObjectRef holder, SharedPreferences prefs, MetrixSdkWrapper sink, int kind) {
        this.holder = holder;
        this.prefs = prefs;
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public void run() {
        MetrixAnalytics.setUserIdListener(userId -> MetrixUserIdSync.push(holder, prefs, sink, userId, "from the SDK listener"));
    }
}
