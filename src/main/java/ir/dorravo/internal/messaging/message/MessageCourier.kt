/*
 * Accepts outgoing messages and records them in the dispatcher's message store. It drops a message
 * whose id is already stored, and drops any message whose type has reached its pending cap.
 * Otherwise it fires the dispatcher's trigger relay with the message's send priority. Push tokens
 * go through the same path at immediate priority.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.executor.messaging.MessageDispatcher
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.FCMToken
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.utils.common.millis

// This guy is responsible to receive Messages (Events, session updates, etc), store them in the
// MessageStore and notify the MessageDispatcher that they are ready to be sent.
internal class MessageCourier(private val postOffice: MessageDispatcher) {

    fun newMessage(message: Message, sendPriority: SendPriority, deferred: Boolean = false) {
        val store = postOffice.messageStore
        // A repeated id is logged along with the message's JSON and then discarded, so the store
        // holds at most one entry per id.
        if (store.messageIds.contains(message.id)) {
            Mlog.error(
                "EventStore", "Attempted to store message with duplicate id",
                "Message" to store.messageAdapter.toJson(message)
            )
            return
        }
        val pendingCount = store.messageCountPerType[message.type] ?: 0
        // A type with no count yet counts as zero. With a cap of 1000, a type that already has
        // 1000 pending messages is dropped.
        if (pendingCount >= store.config.getInteger("maxPendingMessagesPerType", 1000)) {
            Mlog.warn
                .message("Ignoring message with type ${message.type}, too many messages of this type are already pending")
                .withTag("EventStore")
                .withData("Pending Count", store.messageCountPerType[message.type])
                .aggregate("message_type_limit", millis(500L)) {
                    withData("Pending Count", store.messageCountPerType[message.type])
                }
                .log()
            return
        }
        val storedMessage = StoredMessage(message, sendPriority, deferred)
        // The list, id set, saved copy and per-type count are all updated before the trigger
        // fires.
        store.storedMessages.add(storedMessage)
        store.messageIds.add(message.id)
        store.saveMessage(storedMessage)
        store.updateMessageCount(message.type)
        postOffice.triggerRelay.accept(MessageDispatcher.SendTrigger(sendPriority))
    }

    fun pushTokenReceived(token: String?) {
        // A null or empty token sends nothing.
        if (!token.isNullOrEmpty()) {
            newMessage(FCMToken(token), SendPriority.IMMEDIATE)
        }
    }
}
