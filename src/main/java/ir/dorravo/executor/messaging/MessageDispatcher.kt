/*
 * Turns send triggers into scheduled parcel-posting tasks, and removes messages from the store
 * once a parcel is reported as sent. Every trigger goes through one relay with three
 * subscriptions. IMMEDIATE triggers schedule a send at once. WHENEVER triggers schedule a send
 * after a debounce quiet period, and a count-based subscription on WHENEVER triggers also
 * schedules one. Each path waits for referrer data, and then ParcelPostScheduler schedules the
 * poster task only if the SDK is enabled. During pre-init, restored messages emit one trigger
 * using the priority the store returns.
 */
package ir.dorravo.executor.messaging

import ir.dorravo.Authentication
import ir.dorravo.UserIdProvider
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.Parcel
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.messaging.stamp.StampRegistry
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.network.NetworkCourier
import ir.dorravo.utils.common.rx.PublishRelay
import ir.dorravo.utils.common.rx.justDo
import ir.dorravo.utils.common.seconds

internal class MessageDispatcher(
    val messageStore: MessageStore,
    val stampRegistry: StampRegistry,
    val networkCourier: NetworkCourier,
    val userIdProvider: UserIdProvider,
    val authentication: Authentication,
    val coreLifecycle: CoreLifecycle,
    val taskScheduler: TaskScheduler,
    val metrixConfig: MetrixConfig,
    moshi: MetrixMoshi
) {

    /**
     * Built on first access, not at construction.
     */
    val parcelAdapter by lazy { moshi.adapter(Parcel::class.java) }
    val triggerRelay = PublishRelay<SendTrigger>()

    /**
     * Subscribing first means a trigger accepted in the pre-init restore callback already has
     * listeners, even if that callback runs right away.
     */
    init {
        subscribeTriggers()
        coreLifecycle.waitForPreInit { preEventRestore() }
    }

    fun subscribeTriggers() {
        justDo(triggerRelay.filter(ImmediateFilter)) {
            scheduleSendAfterReferrer()
        }
        // With the default 5 seconds, WHENEVER triggers arriving 1 second apart schedule only one
        // send, 5 seconds after the last trigger.
        justDo(
            triggerRelay
                .filter(WheneverFilter)
                .debounce(
                    metrixConfig.getTime(
                        "newMessageDebounceTimeToTriggerRequest",
                        seconds(5L)
                    )
                )
        ) {
            scheduleSendAfterReferrer()
        }
        // Uses the configured count (default 10), so a steady stream of WHENEVER triggers still
        // leads to sends even when it never goes quiet long enough for the debounce.
        justDo(
            triggerRelay
                .filter(WheneverCountFilter)
                .emitEvery(
                    metrixConfig.getInteger(
                        "messageCountToTriggerRequest",
                        10
                    ))
        ) {
            scheduleSendAfterReferrer()
        }
    }

    private fun preEventRestore() {
        val sendPriority = messageStore.restoreMessages()
        // A null priority means no trigger is sent after the restore.
        if (sendPriority != null) triggerRelay.accept(SendTrigger(sendPriority))
    }

    private fun scheduleSendAfterReferrer() {
        // Each trigger creates a new ParcelPostScheduler, which runs only after the referrer data
        // is available.
        coreLifecycle.waitForReferrerData(action = ParcelPostScheduler(this))
    }

    fun onParcelSent(sentMessages: List<Message>) {
        Mlog.info(
            "Messaging",
            "Parcel successfully sent with ${sentMessages.size} messages. Types: ${sentMessages.groupBy { it.type }.map { it.key to it.value.size }.toMap()}"
        )

        // Each message is removed by its id and type. An empty list logs a count of 0 and removes
        // nothing.
        for ((id, type) in sentMessages.map { it.id to it.type })
            messageStore.removeMessage(id, type)
    }

    object ImmediateFilter : (SendTrigger) -> Boolean {
        override fun invoke(trigger: SendTrigger): Boolean = trigger.sendPriority == SendPriority.IMMEDIATE
    }

    object WheneverFilter : (SendTrigger) -> Boolean {
        override fun invoke(trigger: SendTrigger): Boolean = trigger.sendPriority == SendPriority.WHENEVER
    }

    /**
     * This uses the same test as WheneverFilter but is a separate object that feeds the
     * count-based subscription.
     */
    object WheneverCountFilter : (SendTrigger) -> Boolean {
        override fun invoke(trigger: SendTrigger): Boolean = trigger.sendPriority == SendPriority.WHENEVER
    }

    class SendTrigger(val sendPriority: SendPriority)

    companion object {
        // The static form the Java send handlers call
        @JvmStatic
        fun onParcelSent(dispatcher: MessageDispatcher, sentMessages: List<Message>) = dispatcher.onParcelSent(sentMessages)
    }
}
