/*
 * Declares the analytics tasks: each TaskOptions pairs a task name with a number. The parcel
 * poster reads the stored messages and wraps them, with the current user ids and stamps, in a
 * parcel that gets a fresh random UUID. It serialises the parcel with the dispatcher's parcel
 * adapter and posts it asynchronously. The send handlers then settle the TaskResult.
 */
package ir.dorravo.tasks

import ir.dorravo.executor.messaging.MessageDispatcher
import ir.dorravo.executor.messaging.ParcelSendFailureHandler
import ir.dorravo.executor.messaging.ParcelSendSuccessHandler
import ir.dorravo.executor.messaging.StampedParcel
import ir.dorravo.internal.messaging.Parcel
import ir.dorravo.internal.task.TaskOptions
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.utils.common.callBy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

/** Captures the user id: UserIdProvider.captureUserId. */
object UserIdCapturerTask {
    object Options : TaskOptions("metrix_user_id_capture", -1)
}

/** Sends every stored message in one stamped parcel; sent messages leave the store. */
internal object ParcelPosterTask {
    object PostParcelTaskType : TaskOptions("metrix_parcel_post", 5)

    fun post(dispatcher: MessageDispatcher, source: String, platform: String, result: TaskResult) {
        val messages = dispatcher.messageStore.readMessages()
        /**
         * An empty store ends the task as a success without any request, so an empty parcel is
         * never posted.
         */
        if (messages.isEmpty()) return result.success()
        val ids = dispatcher.userIdProvider
        val parcel = StampedParcel(
            Parcel(UUID.randomUUID().toString(), source, platform, ids.customUserId, ids.automationUserId, ids.userId, messages),
            dispatcher.stampRegistry.stamps
        )
        /**
         * The parcel is turned into a JSON string here, because sendParcel takes a raw RequestBody
         * rather than a model for the converter.
         */
        val body = dispatcher.parcelAdapter.toJson(parcel).toRequestBody("application/json".toMediaType())
        /**
         * callBy only enqueues, so post returns before the outcome is known. The result is settled
         * later by one of the two handlers, and both receive the exact parcel that was sent.
         */
        dispatcher.networkCourier.api.sendParcel(dispatcher.authentication.appId, body).callBy(
            { ParcelSendSuccessHandler(dispatcher, parcel, result).invoke(it) },
            { ParcelSendFailureHandler(dispatcher, parcel, result).invoke(it) })
    }
}
