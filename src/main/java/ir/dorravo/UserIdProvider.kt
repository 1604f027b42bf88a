/*
 * Keeps the SDK's user identifiers in `metrixStorage` and gets server-assigned ids for them.
 * `checkUserIdStatus` makes sure a local `sdkUserId` exists. It then either schedules
 * `UserIdCapturerTask` (initial delay from config, default 20 seconds) or, when both server ids
 * are already known, tells `coreLifecycle` that capture is done. `captureUserId` sends the stored
 * ids, device ids and custom attributes, stores the returned ids, and reports success or retry on
 * the given `TaskResult`. `updateCustomUserId` clears the automation id and reruns the status
 * check, while `setUserIdListener` waits on the lifecycle signal before reading the ids.
 */
package ir.dorravo

import ir.dorravo.analytics.UserIdListener
import ir.dorravo.info.DeviceInfoHelper
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedMap
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.internal.uiExecutor
import ir.dorravo.network.NetworkCourier
import ir.dorravo.tasks.UserIdCapturerTask
import ir.dorravo.utils.common.DeviceIdHelper
import ir.dorravo.utils.common.callBy
import ir.dorravo.utils.common.seconds
import java.util.UUID

internal class UserIdProvider(val deviceIdHelper: DeviceIdHelper,
                              val deviceInfoHelper: DeviceInfoHelper,
                              val taskScheduler: TaskScheduler,
                              val networkCourier: NetworkCourier,
                              val userConfiguration: UserConfiguration,
                              val coreLifecycle: CoreLifecycle,
                              val metrixConfig: MetrixConfig,
                              metrixStorage: MetrixStorage) {

    /**
     * Each id is delegated to `metrixStorage` under its key, defaults to an empty string and can
     * only be written inside this class.
     */
    var sdkUserId: String by metrixStorage.storedString("metrix_sdk_user_id", "")
        private set

    var customUserId: String by metrixStorage.storedString("metrix_custom_user_id", "")
        private set

    var automationUserId: String by metrixStorage.storedString("metrix_automation_user_id", "")
        private set

    var userId: String by metrixStorage.storedString("metrix_user_id", "")
        private set
    /**
     * Merged into by `registerUserAttributes` and sent with every capture request.
     */
    val customUserAttributes: PersistedMap<Any> = metrixStorage.createStoredMap("custom_user_attributes", Any::class.java)

    internal fun captureUserId(result: TaskResult) {
        val storedUserId = userId
        val storedAutomationUserId = automationUserId
        val storedCustomUserId = customUserId
        val sdkUserId = this.sdkUserId
        val gaid = deviceIdHelper.googleAdvertisingInfo?.advertisingId
        val oaid = deviceIdHelper.oaidInfo.oaid
        val facebookAttributionId = deviceIdHelper.facebookAttributionId
        // `idfv`, `androidId` and `idfa` are sent only when `allowDeviceIds` is on; `gaid`, `oaid`
        // and the Facebook id are always read.
        val idfv = if (userConfiguration.allowDeviceIds) deviceInfoHelper.hashedIdfv else null
        val androidId = if (userConfiguration.allowDeviceIds) deviceIdHelper.androidId else null
        val idfa = if (userConfiguration.allowDeviceIds) deviceInfoHelper.hashedIdfa else null
        val userCaptureModel = IdentificationModel(storedUserId,
                storedAutomationUserId,
                storedCustomUserId,
                sdkUserId,
                gaid,
                oaid,
                facebookAttributionId,
                idfv,
                androidId,
                idfa,
                customUserAttributes)
        networkCourier.api.captureUserId(userCaptureModel).callBy({
            if (it.success) {
                // A successful response without a `userId` requests a retry but still stores an
                // empty string, and execution goes on to the lifecycle calls below.
                userId = it.userId ?: {
                    result.retry()
                    ""
                }()
                // A missing automation id forces a retry only when a custom user id is set;
                // otherwise the empty value is kept and reported as `EMPTY`.
                automationUserId = it.automationUserId ?: {
                    if (customUserId.isNotBlank()) {
                        result.retry()
                    }
                    ""
                }()
                coreLifecycle.userIdCaptured()
                coreLifecycle.automationUserIdCaptured(
                        if (automationUserId.isEmpty())
                            AutomationUserIdState.EMPTY
                        else
                            AutomationUserIdState.VALUED
                )
                result.success()
            } else {
                // Both an unsuccessful response and a failed call (below) end in a retry.
                result.retry()
            }
        }) {
            Mlog.error("User", "Error trying to fetch user id. Scheduling a retry", it)
            result.retry()
        }
    }

    internal fun checkUserIdStatus() {
        // The id is chosen only once: the advertising id if one is usable, otherwise a random
        // UUID.
        if (sdkUserId.isEmpty()) {
            // An all-zero advertising id is treated as missing
            sdkUserId = deviceIdHelper.googleAdvertisingInfo?.advertisingId.takeUnless { it == "00000000-0000-0000-0000-000000000000" } ?: UUID.randomUUID().toString()
        }
        // Example: `userId` "u1" with an empty `automationUserId` schedules a capture. When both
        // are non-empty, the else branch always reports `VALUED`.
        if (userId.isEmpty() || automationUserId.isEmpty()) {
            taskScheduler.scheduleTask(UserIdCapturerTask.Options,
                    initialDelay = metrixConfig.getTime(
                            "userIdCaptureInitialDelay",
                            20L.seconds()))
        } else {
            coreLifecycle.userIdCaptured()
            coreLifecycle.automationUserIdCaptured(
                    if (automationUserId.isEmpty())
                        AutomationUserIdState.EMPTY
                    else
                        AutomationUserIdState.VALUED
            )
        }
    }

    fun registerUserAttributes(attributes: Map<String, Any>) {
        customUserAttributes += attributes
    }

    /**
     * Registers a listener that is notified on the UI thread once the user id is captured.
     */
    fun setUserIdListener(listener: UserIdListener) {
        // The ids are read when the lifecycle signal fires, not when the listener is registered.
        coreLifecycle.waitForUserIdCapture {
            uiExecutor {
                listener.onUserIdReceived(userId, automationUserId)
            }
        }
    }

    /**
     * Setting value `null` or an empty String for the `customId` param will remove it.
     */
    fun updateCustomUserId(customId: String? = null) {
        // Make sure we aren't removing an already empty custom id
        if (customUserId.isEmpty() && customId.isNullOrEmpty()) {
            return
        }
        // Example: changing the custom id from "a" to null stores "", clears the automation id and
        // reports `EMPTY`. `checkUserIdStatus` then schedules a capture, because the automation id
        // is now empty.
        if (customUserId != customId) {
            Mlog.debug("Event", "Updating customUserId", "New id" to customId)
            customUserId = customId ?: ""
            automationUserId = ""
            coreLifecycle.automationUserIdCaptured(AutomationUserIdState.EMPTY)
            checkUserIdStatus()
        }
    }

    companion object
}
