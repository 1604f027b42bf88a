package ir.dorravo.sdk.messaging.store

import ir.dorravo.internal.messaging.message.StoredMessage

/** A change of the MessageStore that is to be persisted. */
sealed class MessageChange {
    /**
     * A message added to the store, together with its send priority and deferral.
     */
    class Stored(@JvmField val message: StoredMessage) : MessageChange()

    /** The message with this id was removed. */
    class MessageIdEvent(@JvmField val id: String) : MessageChange()
}
