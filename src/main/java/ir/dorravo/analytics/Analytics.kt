package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.sdkExecutor

/** Analytics events are tracked unless the config turns them off. */
val MetrixConfig.enabled: Boolean
    get() = getBoolean("analyticsEnabled", true)

/**
 * The SDK's public calls. Each runs on the SDK thread; before the SDK is started a call is logged
 * and dropped.
 */
object MetrixAnalytics {
    @JvmStatic
    fun newEvent(slug: String, attributes: Map<String, String>?) =
        onSdk { eventTracker.trackCustomEvent(slug = slug, attributes = attributes) }

    @JvmStatic
    fun newEventByName(name: String, attributes: Map<String, String>?) =
        onSdk { eventTracker.trackCustomEvent(customName = name, attributes = attributes) }

    @JvmStatic
    fun newRevenueByName(name: String, amount: Double, currency: RevenueCurrency) =
        onSdk { eventTracker.trackRevenue(customName = name, revenue = amount, currency = currency) }

    @JvmStatic
    fun setUserIdListener(listener: UserIdListener) = onSdk { userIdProvider.setUserIdListener(listener) }

    @JvmStatic
    fun setPushToken(token: String?) = onSdk { messageCourier.pushTokenReceived(token) }

    // The lookup happens at call time on the caller's thread. A call made before start is dropped
    // for good, not queued.
    private fun onSdk(call: CoreComponent.() -> Unit) {
        val core = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: return Mlog.warn("Analytics", "The SDK is not started, call dropped", null)
        // Returns before the call runs, so failures inside it never reach the caller.
        sdkExecutor.execute { core.call() }
    }
}
