/*
 * Receives each MessageChange published by the store and appends it to a list that PersistChanges
 * also holds. PersistChanges writes the list out later and then empties it.
 */
package ir.dorravo.internal.messaging.message;

import ir.dorravo.sdk.messaging.store.MessageChange;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CollectChanges extends Lambda implements Function1 {
    public final List<MessageChange> changes;

    public CollectChanges(List<MessageChange> changes) {
        super(1);
        this.changes = changes;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((MessageChange) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(MessageChange messageChange) {
        Intrinsics.checkNotNullParameter(messageChange, "it");
        // The list is shared and is not copied, which lets PersistChanges see and clear what is
        // gathered here.
        this.changes.add(messageChange);
    }
}
