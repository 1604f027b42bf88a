/*
 * Reads device and advertising identifiers on each property access, without caching. The sources
 * are the Play services and HMS advertising-id clients, a content provider, and secure settings.
 * Failures are caught per property, so a missing source affects only its own value. Manifest
 * meta-data is read separately by ApplicationInfoHelper.
 */
package ir.dorravo.utils.common

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The id and limit flag as reported by Play services; either may be null.
 */
class AdvertisingInfo(val advertisingId: String?, val isLimitAdTrackingEnabled: Boolean?)

class OaidInfo(val oaid: String?, val isLimitedOaidTracking: Boolean?)

/** The device's advertising and device ids; an id whose source is absent or fails is null. */
class DeviceIdHelper(private val context: Context) {
    /**
     * Any exception gives null: for example when Play services is missing, or when this is read on
     * the main thread, where that client refuses to run.
     */
    val googleAdvertisingInfo: AdvertisingInfo?
        get() = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).let { AdvertisingInfo(it.id, it.isLimitAdTrackingEnabled) }
        } catch (e: Exception) {
            null
        }

    /**
     * Unlike googleAdvertisingInfo, this is never null. A failed lookup gives an OaidInfo with
     * both fields null, so callers must check the fields.
     */
    val oaidInfo: OaidInfo
        get() = try {
            com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context)
                .let { OaidInfo(it.id, it.isLimitAdTrackingEnabled) }
        } catch (e: Exception) {
            OaidInfo(null, null)
        }

    /** Shared by the Facebook app through its attribution-id provider. */
    val facebookAttributionId: String?
        get() = try {
            // The query returns null when no such provider is installed, which gives null. use
            // closes the cursor. Only the aid column of the first row is read.
            context.contentResolver.query(Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider"),
                arrayOf("aid"), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
        } catch (e: Exception) {
            null
        }

    val androidId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /** Fire OS keeps its advertising id and limit flag in the secure settings. */
    val amazonFireAdvertisingId: String?
        get() = Settings.Secure.getString(context.contentResolver, "advertising_id")

    /**
     * getInt throws SettingNotFoundException when the key is absent, which maps to null; other
     * exceptions propagate.
     */
    val amazonFireLimitAdTracking: Int?
        get() = try {
            Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking")
        } catch (e: Settings.SettingNotFoundException) {
            null
        }
}

class ApplicationInfoHelper(private val context: Context) {
    /**
     * metaData is itself null when the manifest declares no meta-data. A NameNotFoundException for
     * the app's own package also gives null.
     */
    fun getManifestMetaData(): Bundle? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
