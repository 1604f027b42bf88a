/*
 * Runs the analytics SDK inside the test process, pointed through a system property at a local
 * AnalyticsServer that records parcels and user id captures. Each test writes settings to the
 * metrix_config preferences and then starts the SDK through MetrixInitProvider. It inspects the
 * SDK through the CoreComponent and the metrix_message_store preferences. The tests cover
 * start-up, storing events and sending them later, sending push tokens at once, capturing the user
 * id, keeping messages after a failed send, and the per-type pending limit.
 */
package ir.dorravo

import analyticsstub.AnalyticsServer
import android.content.Context
import ir.dorravo.analytics.MetrixAnalytics
import ir.dorravo.analytics.UserIdListener
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.di.CoreComponent
import ir.dorravo.initializer.MetrixInitProvider
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.messaging.message.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsSdkTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which is closed
     * afterwards.
     */
    private val server = AnalyticsServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every read, so it returns the component from the latest start; !! fails the
     * test if the SDK has not started.
     */
    private val core get() = MetrixInternals.getComponent(CoreComponent::class.java)!!
    /**
     * Every entry in the message-store preferences; the counts below treat each entry as one
     * stored message.
     */
    private val storedMessages get() = app.getSharedPreferences("metrix_message_store", Context.MODE_PRIVATE).all

    @Before
    fun pointAtServer() {
        System.setProperty("galdetor.analytics.baseUrl", server.baseUrl)
    }

    @After
    fun stopServer() {
        server.close()
    }

    /** Writes the SDK's settings, then starts it through its manifest provider, as the process start does. */
    private fun restart(vararg config: Pair<String, Any>) {
        val editor = app.getSharedPreferences("metrix_config", Context.MODE_PRIVATE).edit()
        // Booleans and Ints are stored as they are, and anything else is cast to Long; "200L" goes
        // in with putLong, while a value of any other type throws ClassCastException.
        config.forEach { (key, value) -> if (value is Boolean) editor.putBoolean(key, value) else if (value is Int) editor.putInt(key, value) else editor.putLong(key, value as Long) }
        // commit writes synchronously, so the settings are stored before the provider starts the
        // SDK.
        editor.commit()
        Robolectric.setupContentProvider(MetrixInitProvider::class.java)
    }

    private fun await(what: String, condition: () -> Boolean) {
        // Polls every 50 ms of real time for up to 10 s without idling the main looper, so the
        // condition must come true on the SDK's own threads unless it idles the looper itself, as
        // the listener wait does.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun startBuildsTheSdkFromTheManifestProvider() {
        restart()
        val started = core
        assertTrue(started.context === app)
        await("the start's lifecycle steps") { started.coreLifecycle.isPostInitComplete() }
        var referrerReady = false
        // After post-init has completed, the callback runs before waitForReferrerData returns,
        // which the assertion right after it relies on.
        started.coreLifecycle.waitForReferrerData { referrerReady = true }
        assertTrue(referrerReady)
        val json = started.moshi.adapter(Message::class.java).toJson(Identify("someone"))
        // The prefix check requires the Message adapter to write type and event first.
        assertTrue(json, json.startsWith("{\"type\":\"systemEvent\",\"event\":\"identify\",\"identity\":\"someone\""))
    }

    @Test
    fun eventsAndRevenueAreStoredKeptOverARestartAndSentInAParcel() {
        // With sending turned off, the three messages can only pile up in the store.
        restart("sdkEnabled" to false, "newMessageDebounceTimeToTriggerRequest" to 200L)
        MetrixAnalytics.newEvent("signup", mapOf("plan" to "gold"))
        MetrixAnalytics.newEventByName("opened_chart", null)
        MetrixAnalytics.newRevenueByName("coins", 12.5, RevenueCurrency.USD)
        await("three stored messages") { storedMessages.size == 3 }

        // Restarting with sending on delivers the kept messages together; single requires exactly
        // one parcel.
        restart("sdkEnabled" to true)
        await("a parcel") { server.parcels.isNotEmpty() }
        val parcel = server.parcels.single()
        val messages = parcel["messages"] as List<Map<*, *>>
        // The types are sorted because the test does not depend on their order inside the parcel.
        assertEquals(listOf("custom", "custom", "revenue"), messages.map { it["type"] }.sortedBy { it.toString() })
        assertTrue(messages.any { it["slug"] == "signup" && it["attributes"] == mapOf("plan" to "gold") })
        assertTrue(messages.any { it["customName"] == "coins" && it["revenue"] == 12.5 && it["currency"] == "USD" })
        assertEquals(setOf("config", "connection", "device"), (parcel["metaData"] as Map<*, *>).keys)
        // Sent messages must leave both the preferences and the in-memory id set.
        await("sent messages removed") { storedMessages.isEmpty() && core.messageStore.messageIds.isEmpty() }
    }

    @Test
    fun pushTokenIsSentAtOnce() {
        // The 60 s debounce is far longer than the 10 s wait, so a parcel arriving in time shows
        // that the push token bypasses the debounce.
        restart("newMessageDebounceTimeToTriggerRequest" to 60_000L)
        MetrixAnalytics.setPushToken("fcm-token-1")
        await("a parcel") { server.parcels.isNotEmpty() }
        assertEquals(listOf(mapOf("type" to "fcmToken", "token" to "fcm-token-1")),
            (server.parcels.single()["messages"] as List<Map<*, *>>).map { it.filterKeys { key -> key == "type" || key == "token" } })
    }

    @Test
    fun userIdIsCapturedStoredAndHandedToTheListener() {
        restart("userIdCaptureInitialDelay" to 0L)
        var received: String? = null
        MetrixAnalytics.setUserIdListener(object : UserIdListener {
            override fun onUserIdReceived(userId: String) {
                received = userId
            }
        })
        await("the user id") { core.userIdProvider.userId.isNotEmpty() }
        // Exactly one capture request reached the server, and its sdkUserId must be the one the
        // provider keeps.
        val sdkUserId = server.captures.single()["sdkUserId"] as String
        assertEquals(sdkUserId, core.userIdProvider.sdkUserId)
        // Each poll idles the main looper so that a listener call posted there can run.
        await("the listener") { shadowOf(app.mainLooper).idle(); received != null }
        assertEquals(core.userIdProvider.userId, received)
    }

    @Test
    fun aFailedSendKeepsTheMessages() {
        // The server fails every parcel.
        server.failParcels = true
        restart("newMessageDebounceTimeToTriggerRequest" to 60_000L)
        MetrixAnalytics.setPushToken("fcm-token-2")
        await("the failed send") { server.failedParcels == 1 }
        // An extra 1.5 s gives any follow-up handling time to run, and the single message must
        // still be kept both in memory and in the preferences.
        Thread.sleep(1500)
        assertEquals(1, core.messageStore.messageIds.size)
        assertEquals(1, storedMessages.size)
    }

    @Test
    fun messagesOverThePerTypeLimitAreDropped() {
        // With a limit of 2 per type and sending turned off, the third tap event is dropped
        // instead of stored.
        restart("maxPendingMessagesPerType" to 2, "sdkEnabled" to false)
        repeat(3) { MetrixAnalytics.newEvent("tap", null) }
        await("stored messages") { storedMessages.size == 2 }
        // The extra 300 ms would let a late third write show up before the in-memory count is
        // checked.
        Thread.sleep(300)
        assertEquals(2, core.messageStore.messageIds.size)
    }
}
