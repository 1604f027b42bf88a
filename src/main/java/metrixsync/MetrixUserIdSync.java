package metrixsync;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import metrix.MetrixUserIdSink;

import timber.log.Timber;

/** Keeps the analytics user id (in the shared holder and in prefs) and hands a new one on. */
public final class MetrixUserIdSync {

    private MetrixUserIdSync() {
    }

    public static void push(Ref.ObjectRef holder, SharedPreferences prefs, MetrixUserIdSink sink, String userId, String reason) {
        // Null, blank or unchanged ids stop here, so an id is neither saved nor handed on twice.
        if (userId == null || StringsKt.isBlank(userId) || userId.equals(holder.element)) {
            return;
        }
        holder.element = userId;
        // apply() writes in the background; the holder already has the new id.
        prefs.edit().putString("user_id", userId).apply();
        Timber.tag("acme-metrix").d("userId %s", reason);
        sink.invoke(userId);
    }
}
