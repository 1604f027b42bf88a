package ir.dorravo.analytics.messaging

import ir.dorravo.internal.messaging.message.Message

enum class RevenueCurrency { IRR, USD, EUR }

/** A custom event, by slug or by name. */
class Action(val slug: String?, val customName: String?, val attributes: Map<String, Any>) : Message("custom")

/**
 * The "revenue" type, like Action's "custom", must match the name registered for it in
 * CoreComponent.
 */
class Revenue(val slug: String?, val customName: String?, val revenue: Double, val currency: RevenueCurrency) : Message("revenue")
