package ir.dorravo.internal.messaging.message

import ir.dorravo.internal.messaging.SendPriority
import java.util.UUID

/** Something the SDK sends to its server; the type is the label MessageRegistry writes it under. */
abstract class Message(val type: String) {
    /**
     * Each new message gets a random UUID. The id is a var, so it can be set after construction.
     */
    var id: String = UUID.randomUUID().toString()
}

/** A message of type "systemEvent", told apart by its event label. */
abstract class SystemEvent(val event: String) : Message("systemEvent")

/** A message waiting in the MessageStore to be sent. */
class StoredMessage(@JvmField val message: Message, val sendPriority: SendPriority, val deferred: Boolean)
