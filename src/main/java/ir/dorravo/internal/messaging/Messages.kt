package ir.dorravo.internal.messaging

import ir.dorravo.internal.messaging.message.Message

/** IMMEDIATE messages trigger a send at once; WHENEVER ones are batched. */
enum class SendPriority { IMMEDIATE, WHENEVER }

/**
 * Carries the push token under the type label "fcmToken".
 */
class FCMToken(val token: String) : Message("fcmToken")
