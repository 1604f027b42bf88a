/*
 * Keeps queued messages in memory, and mirrors them in a private SharedPreferences file keyed by
 * message id. It also counts messages per type. Changes are published on a relay that two
 * listeners watch. One gathers each change into a shared list. The other runs once the relay has
 * been quiet for saveDelay, and writes the whole list to preferences in one pass. Additions and
 * removals wait in pending collections until flushPending merges them into storedMessages.
 * readMessages always sees the merged state.
 */
package ir.dorravo.internal.messaging.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import ir.dorravo.internal.MetrixConfig;
import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.internal.messaging.SendPriority;
import ir.dorravo.sdk.messaging.store.MessageChange;
import ir.dorravo.utils.common.Time;
import ir.dorravo.utils.common.TimeKt;
import ir.dorravo.utils.common.rx.PublishRelay;
import ir.dorravo.utils.common.rx.RxUtilsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class MessageStore {
    /**
     * This is the quiet period, one second, that the debounce waits before changes are persisted.
     */
    public static final Time saveDelay = TimeKt.millis(1000L);
    /**
     * When a change is not forced, publishChange emits it only for ids in this set.
     */
    public final Set<String> changedIds;
    public final PublishRelay<MessageChange> changeRelay;
    public final MetrixConfig config;
    public final JsonAdapter<Message> messageAdapter;
    public final Map<String, Integer> messageCounts;
    /** Ids of the messages held, so a repeated id is refused. */
    public final Set<String> messageIds = new LinkedHashSet<>();
    public List<StoredMessage> pendingAdditions;
    public Set<String> pendingRemovals;
    public final SharedPreferences preferences;
    public List<StoredMessage> storedMessages;
    public final JsonAdapter<StoredMessage> storedMessageAdapter;

    public MessageStore(MetrixConfig metrixConfig, MetrixMoshi metrixMoshi, Context context) {
        Intrinsics.checkNotNullParameter(metrixConfig, "metrixConfig");
        Intrinsics.checkNotNullParameter(metrixMoshi, "moshi");
        Intrinsics.checkNotNullParameter(context, "context");
        this.config = metrixConfig;
        this.preferences = context.getSharedPreferences("metrix_message_store", Context.MODE_PRIVATE);
        this.storedMessageAdapter = metrixMoshi.adapter(StoredMessage.class);
        this.messageAdapter = metrixMoshi.adapter(Message.class);
        this.changeRelay = new PublishRelay<>();
        this.messageCounts = new LinkedHashMap<>();
        // Starts empty; restoreMessages loads the persisted entries back.
        this.storedMessages = new ArrayList<>();
        this.pendingAdditions = new ArrayList<>();
        this.pendingRemovals = new LinkedHashSet<>();
        this.changedIds = new LinkedHashSet<>();
        // The listeners are attached here so that changes published later are collected.
        observeChanges();
    }

    public final List<StoredMessage> flushPending() {
        List<StoredMessage> list = this.storedMessages;
        if (!this.pendingAdditions.isEmpty()) {
            // Additions go on the end. For example, stored [a, b] with pending [c] becomes [a, b,
            // c].
            list = CollectionsKt.plus(list, this.pendingAdditions);
            this.pendingAdditions = new ArrayList<>();
        }
        if (!this.pendingRemovals.isEmpty()) {
            ArrayList<StoredMessage> kept = new ArrayList<>();
            for (StoredMessage storedMessage : list) {
                // Removals are applied after additions, so a message queued and removed before one
                // flush never shows up. Continuing the example, removals {b} turn [a, b, c] into
                // [a, c].
                if (!this.pendingRemovals.contains(storedMessage.message.getId())) {
                    kept.add(storedMessage);
                }
            }
            this.pendingRemovals = new LinkedHashSet<>();
            list = kept;
        }
        // The pending collections are replaced rather than cleared, and the merged list becomes
        // the new stored list.
        this.storedMessages = list;
        return list;
    }

    public final void observeChanges() {
        List<MessageChange> changes = new ArrayList<>();
        RxUtilsKt.justDo(this.changeRelay, new String[0], new CollectChanges(changes));
        // The changes list is shared by both listeners. The debounced one drains it, so a burst of
        // changes within one second is persisted together.
        RxUtilsKt.justDo(this.changeRelay.debounce(saveDelay), new String[0], new PersistChanges(changes, this));
    }

    public static boolean publishChange(MessageStore messageStore, StoredMessage storedMessage, boolean force, int mask, Object marker) {
        // Bit 2 of the mask means the force flag was left out, which counts as forced
        if ((mask & 2) != 0) {
            force = true;
        }
        if (!force && !messageStore.changedIds.contains(storedMessage.message.getId())) {
            return false;
        }
        // The change is wrapped as Stored. PersistChanges turns that into a put of the message
        // JSON under its id.
        messageStore.changeRelay.accept(new MessageChange.Stored(storedMessage));
        return true;
    }

    public final void incrementCount(String type) {
        Map<String, Integer> map = this.messageCounts;
        Integer count = map.get(type);
        // A type that has not been seen yet starts from 0, so its first call stores 1.
        map.put(type, Integer.valueOf((count == null ? 0 : count.intValue()) + 1));
    }

    public final Map<String, Integer> getMessageCountPerType() {
        return this.messageCounts;
    }

    public final boolean saveMessage(StoredMessage storedMessage) {
        // Mask 2 marks force as left out, which makes it true. So this call always publishes and
        // always returns true.
        return publishChange(this, storedMessage, false, 2, null);
    }

    public final void updateMessageCount(String type) {
        incrementCount(type);
    }

    /**
     * Loads the messages persisted in preferences back into the store (an unreadable entry is dropped).
     * Returns the most urgent priority among them, or null when there were none.
     */
    public final SendPriority restoreMessages() {
        SendPriority priority = null;
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            StoredMessage stored;
            try {
                // Each value is turned into a string before parsing, because getAll returns values
                // of mixed types.
                stored = this.storedMessageAdapter.fromJson(String.valueOf(entry.getValue()));
            } catch (Exception e) {
                Mlog.INSTANCE.error("EventStore", "Dropping an unreadable stored message", e);
                // The bad key is removed right away, so it is not retried on the next restore.
                this.preferences.edit().remove(entry.getKey()).apply();
                continue;
            }
            // Entries that are null or have repeated ids are skipped, and are neither counted nor
            // added.
            if (stored != null && this.messageIds.add(stored.message.getId())) {
                this.storedMessages.add(stored);
                incrementCount(stored.message.getType());
                // The first message's priority is kept unless a later message is IMMEDIATE. For
                // example, priorities [X, IMMEDIATE, Y] give IMMEDIATE.
                if (priority == null || stored.getSendPriority() == SendPriority.IMMEDIATE) {
                    priority = stored.getSendPriority();
                }
            }
        }
        return priority;
    }

    /** Removes a sent message: from the store at the next flush, and from preferences. */
    public final void removeMessage(String id, String type) {
        this.pendingRemovals.add(id);
        this.messageIds.remove(id);
        Integer count = this.messageCounts.get(type);
        if (count != null) {
            // The count is floored at 0. A type that has no count yet is left untouched.
            this.messageCounts.put(type, Math.max(count - 1, 0));
        }
        // The id event leads PersistChanges to remove the key from preferences once the relay goes
        // quiet.
        this.changeRelay.accept(new MessageChange.MessageIdEvent(id));
    }

    public final List<Message> readMessages() {
        List<StoredMessage> flushed = flushPending();
        // The list is pre-sized to the number of flushed entries.
        ArrayList<Message> messages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(flushed, 10));
        for (StoredMessage storedMessage : flushed) {
            messages.add(storedMessage.message);
        }
        return messages;
    }
}
