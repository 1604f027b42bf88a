/*
 * Holds the SDK's components as properties built top to bottom when the class is constructed, each
 * taking the shared instances declared above it (one Moshi, config, lifecycle, courier, scheduler
 * and dispatcher). The task scheduler's work lambda reaches userIdProvider and messageDispatcher,
 * which are built after it; this works only because the lambda runs later, when a task runs.
 * start() then drives the lifecycle steps and the first user id check on the SDK thread.
 */
package ir.dorravo.di

import android.content.Context
import ir.dorravo.Authentication
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.UserConfiguration
import ir.dorravo.UserIdProvider
import ir.dorravo.analytics.events.EventTracker
import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.executor.messaging.MessageDispatcher
import ir.dorravo.info.DeviceInfoHelper
import ir.dorravo.info.NetworkInfoHelper
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.messaging.FCMToken
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.dorravo.internal.messaging.message.MessageRegistry
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.messaging.stamp.StampRegistry
import ir.dorravo.internal.sdkExecutor
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.network.NetworkCourier
import ir.dorravo.tasks.ParcelPosterTask
import ir.dorravo.tasks.UserIdCapturerTask
import ir.dorravo.utils.common.ApplicationInfoHelper
import ir.dorravo.utils.common.CommonDeviceInfoHelper
import ir.dorravo.utils.common.DeviceIdHelper
import ir.dorravo.utils.common.ManifestReader

/** The SDK's parts, built once per start and joined as the SDK runs them. */
internal class CoreComponent(val context: Context) {
    val metrixConfig = MetrixConfig(context)
    val moshi = MetrixMoshi()
    /**
     * Each label must equal the string its class passes to Message, for example "custom" for
     * Action and "revenue" for Revenue, or stored messages of that type cannot be matched to their
     * class.
     */
    val messageRegistry = MessageRegistry(moshi).apply {
        withCustomMessage("fcmToken", FCMToken::class.java)
        withCustomMessage("custom", Action::class.java)
        withCustomMessage("revenue", Revenue::class.java)
        withSystemEvent("identify", Identify::class.java)
        register()
    }
    private val manifestReader = ManifestReader(ApplicationInfoHelper(context))
    private val userConfiguration = UserConfiguration(manifestReader)
    private val deviceIdHelper = DeviceIdHelper(context)
    private val commonDeviceInfoHelper = CommonDeviceInfoHelper(context)
    private val deviceInfoHelper = DeviceInfoHelper(context, commonDeviceInfoHelper, deviceIdHelper)
    private val networkInfoHelper = NetworkInfoHelper(context)
    val coreLifecycle = CoreLifecycle()
    val engineRegistry = EngineRegistry()
    val networkCourier = NetworkCourier(moshi, sdkExecutor)
    /**
     * UserIdCapturerTask.Options maps to userIdProvider.captureUserId and every other option to a
     * parcel post; userIdProvider and messageDispatcher are still unset while this line runs, so
     * both must stay referenced only inside the lambdas, which are evaluated when a task runs.
     */
    val taskScheduler: TaskScheduler = TaskScheduler(sdkExecutor) { options ->
        if (options == UserIdCapturerTask.Options) userIdProvider::captureUserId
        else { result -> ParcelPosterTask.post(messageDispatcher, context.packageName, engineRegistry.engineFlavor, result) }
    }
    /**
     * The same taskScheduler, networkCourier, coreLifecycle and metrixConfig instances go to the
     * dispatcher below, so both work against one lifecycle and one scheduler.
     */
    val userIdProvider: UserIdProvider = UserIdProvider(deviceIdHelper, deviceInfoHelper, taskScheduler, networkCourier, userConfiguration,
        coreLifecycle, metrixConfig, MetrixStorage(context, moshi))
    val messageStore = MessageStore(metrixConfig, moshi, context)
    val messageDispatcher: MessageDispatcher = MessageDispatcher(messageStore, StampRegistry(), networkCourier, userIdProvider,
        Authentication(manifestReader), coreLifecycle, taskScheduler, metrixConfig, moshi)
    val messageCourier = MessageCourier(messageDispatcher)
    val eventTracker = EventTracker(messageCourier, metrixConfig)

    /**
     * Give code outside this class the single helper instances built here.
     */
    fun networkInfoHelper() = networkInfoHelper
    fun deviceInfoHelper() = deviceInfoHelper
    fun commonDeviceInfoHelper() = commonDeviceInfoHelper
    fun deviceIdHelper() = deviceIdHelper
    fun userConfiguration() = userConfiguration

    /**
     * The start's lifecycle steps, on the SDK thread: pre-init (stored messages come back), the
     * referrer sources (no store-referrer module is in this app, so each reports nothing to wait
     * for), post-init, then the user id check.
     */
    fun start() {
        coreLifecycle.preInitComplete()
        // Every DeviceStoreSourceType value is reported before postInitComplete runs, so a store
        // type added to the enum is covered here without further changes.
        DeviceStoreSourceType.values().forEach(coreLifecycle::referrerDataRetrieved)
        coreLifecycle.postInitComplete()
        // The user id check comes last, after all lifecycle steps above have been reported.
        userIdProvider.checkUserIdStatus()
    }
}
