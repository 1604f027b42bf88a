/*
 * Hands each user id to MainActivity's payload bridge on the UI thread. The id is stored as
 * pending, and flush is asked to deliver it.
 */
package metrix;

import com.galdetor.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the analytics user id to the page (kind 6), through MainActivity's payload bridge. */
public final class MetrixUserIdSink implements Function1<String, Unit> {

    public final int kind;
    public final MainActivity activity;

    public MetrixUserIdSink(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(String userId) {
        // Both steps run together in one UI-thread task, so the pending id is always set before
        // flush reads it.
        activity.runOnUiThread(() -> {
            activity.payloadBridge.pendingMetrixId = userId;
            activity.payloadBridge.flush();
        });
        return Unit.INSTANCE;
    }
}
