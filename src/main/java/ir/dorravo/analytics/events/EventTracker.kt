package ir.dorravo.analytics.events

import ir.dorravo.analytics.enabled
import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.MessageCourier

/**
 *  `EventTracker` is an internal core SDK component that handles revenue and custom events.
 *  When tracking is enabled, it logs each event and submits the matching message model to the message flow.
 */
internal class EventTracker(val messageCourier: MessageCourier, val metrixConfig: MetrixConfig) {
    /**
     * This is the function that is called for revenue events.
     * If tracking is enabled, it creates the message model for the revenue event and submits it to the message flow with the `WHENEVER` priority.
     */
    fun trackRevenue(slug: String? = null, customName: String? = null, revenue: Double, currency: RevenueCurrency) {
        // When tracking is disabled the revenue is dropped entirely, without being logged or
        // queued.
        if (metrixConfig.enabled) {
            Mlog.info
                    .message("New revenue received")
                    .withTag("Action")
                    .withData("Slug", slug)
                    .withData("CustomName", customName)
                    .withData("Revenue", revenue)
                    .logCatData()
                    .log()
            // The event is queued rather than sent immediately; WHENEVER lets the courier batch it
            // with other messages.
            messageCourier.newMessage(Revenue(slug, customName, revenue, currency), SendPriority.WHENEVER)
        }
    }

    /**
     * This is the function that is called for custom events.
     * If tracking is enabled, it creates the message model for the custom event
     * and submits it to the message flow with the `WHENEVER` priority.
     */
    fun trackCustomEvent(slug: String? = null, customName: String? = null, attributes: Map<String, Any>?) {
        // Disabled tracking drops the custom event without logging or queuing it.
        if (metrixConfig.enabled) {
            Mlog.info
                    .message("New custom event received")
                    .withTag("Action")
                    .withData("Slug", slug)
                    .withData("CustomName", customName)
                    .withData("Attributes", attributes)
                    .logCatData()
                    .log()
            // A null attribute map is sent as an empty map so the Action message always carries
            // attributes.
            messageCourier.newMessage(Action(slug, customName, attributes
                    ?: mapOf()), SendPriority.WHENEVER)
        }
    }
}
