/*
 * Writes the changes gathered so far to the store's preferences, once the debounced relay emits.
 * It puts the message JSON for each Stored change and removes the key for each MessageIdEvent.
 * Afterwards it empties the shared list.
 */
package ir.dorravo.internal.messaging.message;

import android.content.SharedPreferences;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.sdk.messaging.store.MessageChange;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersistChanges extends Lambda implements Function1 {
    public final List<MessageChange> changes;
    public final MessageStore store;

    public PersistChanges(List<MessageChange> changes, MessageStore store) {
        super(1);
        this.changes = changes;
        this.store = store;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((MessageChange) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(MessageChange messageChange) {
        Intrinsics.checkNotNullParameter(messageChange, "it");
        // The value that was emitted is used only as a trigger. The work is done on the whole
        // gathered list, and an empty list does nothing.
        if (!this.changes.isEmpty()) {
            Mlog.INSTANCE.trace("EventStore", "Persisting " + this.changes.size() + " changes in message store");
            SharedPreferences.Editor edit = this.store.preferences.edit();
            for (MessageChange change : this.changes) {
                if (change instanceof MessageChange.Stored) {
                    StoredMessage message = ((MessageChange.Stored) change).message;
                    String json = this.store.storedMessageAdapter.toJson(message);
                    // The key is the message id, which is the same key that restoreMessages and
                    // the remove branch rely on.
                    edit.putString(message.message.getId(), json).apply();
                } else if (change instanceof MessageChange.MessageIdEvent) {
                    edit.remove(((MessageChange.MessageIdEvent) change).id);
                }
            }
            edit.apply();
            // Clearing the list after writing means the next quiet period persists only the
            // changes that came in afterwards.
            this.changes.clear();
        }
    }
}
