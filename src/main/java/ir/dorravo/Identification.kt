package ir.dorravo

import ir.dorravo.utils.common.ManifestReader

enum class AutomationUserIdState { EMPTY, VALUED }

/** The app stores whose install referrer the SDK waits for before sending. */
enum class DeviceStoreSourceType { GOOGLE_PLAY, BAZAAR, MYKET }

/** What the SDK sends to capture its user id. */
class IdentificationModel(
    val userId: String?, val automationUserId: String?, val customUserId: String?, val sdkUserId: String?,
    val gaid: String?, val oaid: String?, val facebookAttributionId: String?, val idfv: String?,
    val androidId: String?, val idfa: String?, val customUserAttributes: Map<String, Any>
)

class UserIdResponse(val success: Boolean, val userId: String?, val automationUserId: String?)

/** The app's choices, from its manifest meta-data: device ids are collected only when it allows them. */
internal class UserConfiguration(manifestReader: ManifestReader) {
    /**
     * Defaults to false, so without the meta-data no device ids are collected.
     */
    val allowDeviceIds = manifestReader.readBoolean("metrix_allowDeviceIds", false)

    /**
     * When ids aren't allowed, read is never called, so nothing needing a permission is attempted.
     */
    fun <T> getIfPermitted(read: () -> T): T? = if (allowDeviceIds) read() else null
}

/** The app's id at the analytics server, from the manifest meta-data "metrix_appId". */
internal class Authentication(manifestReader: ManifestReader) {
    val appId = manifestReader.readNonEmptyString("metrix_appId")
}

/**
 * Keeps the cause, so its stack trace stays with the exception.
 */
class MetrixUnhandledException(cause: Throwable) : Exception(cause)
