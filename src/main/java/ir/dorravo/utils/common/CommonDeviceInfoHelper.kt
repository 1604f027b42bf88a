/*
 * Reads device, OS and screen facts from Build constants and from the context's display metrics
 * and configuration, lower-casing most text values. Each property is a getter that recomputes its
 * value on every read, and the context is the only state held. Lookups that may throw are wrapped
 * so that a failure yields null or a fallback instead of an exception. The CPU ABI is read
 * reflectively through getFieldValue.
 */
package ir.dorravo.utils.common

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import ir.dorravo.reflection.getFieldValue
import java.io.File

internal class CommonDeviceInfoHelper(
    private val context: Context
) {
    val osVersion: String
        get() = Build.VERSION.RELEASE.toLowerCase()

    val osVersionCode: Int
        get() = Build.VERSION.SDK_INT

    val deviceManufacturer: String
        get() = Build.MANUFACTURER.toLowerCase()

    val deviceBrand: String
        get() = Build.BRAND.toLowerCase()

    val deviceModel: String
        get() = Build.MODEL.toLowerCase()

    /**
     * Builds a new Point on each read from the display metrics' widthPixels and heightPixels, so a
     * caller may change the returned Point without affecting later reads.
     */
    val screenSize: Point
        get() = Point().also {
            context.resources.displayMetrics.run { it.set(widthPixels, heightPixels) }
        }

    val screenDensity: Int?
        get() = try {
            context.resources.displayMetrics.densityDpi
        } catch (e: Throwable) {
            null
        }

    val screenOrientation: String?
        get() {
            // A failure reading the configuration returns null, while a readable but unrecognised
            // value such as ORIENTATION_UNDEFINED maps to "unknown", so callers can tell the two
            // cases apart.
            val orientation = try {
                context.resources.configuration.orientation
            } catch (e: Throwable) {
                return null
            }
            return when (orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> "landscape"
                Configuration.ORIENTATION_PORTRAIT -> "portrait"
                else -> "unknown"
            }
        }

    /**
     * True when the build tags contain "test-keys" or when any listed su or Superuser path exists;
     * any stops at the first path found, and a path whose check throws counts as absent.
     */
    val isRooted: Boolean
        get() = Build.TAGS?.contains("test-keys") == true ||
                arrayOf(
                    "/data/local/bin/su", "/data/local/su", "/data/local/xbin/su",
                    "/sbin/su", "/su/bin", "/su/bin/su", "/system/app/SuperSU",
                    "/system/app/SuperSU.apk", "/system/app/Superuser",
                    "/system/app/Superuser.apk", "/system/bin/failsafe/su",
                    "/system/bin/su", "/system/sd/xbin/su",
                    "/system/xbin/daemonsu", "/system/xbin/su"
                ).any {
                    try {
                        File(it).exists()
                    } catch (e: Exception) {
                        false
                    }
                }

    /**
     * Reads Build.SUPPORTED_ABIS reflectively and falls back to Build.CPU_ABI
     * when it is unavailable or empty.
     */
    val cpuAbiFromSupportedAbis: String
        get() {
            val cpuAbis = try {
                getFieldValue("android.os.Build", "SUPPORTED_ABIS") as Array<String?>
            } catch (e: Throwable) {
                null
            }
            // An empty array is treated like a failed lookup, so the legacy CPU_ABI field is used;
            // otherwise the first entry, the most preferred ABI, is returned.
            return if (cpuAbis.isNullOrEmpty()) {
                cpuAbiFromBuild.toLowerCase()
            } else {
                cpuAbis[0].toLowerCase()
            }
        }

    /**
     * Null when the CPU_ABI field cannot be read or the reflective call throws.
     */
    private val cpuAbiFromBuild: String?
        get() {
            return try {
                getFieldValue("android.os.Build", "CPU_ABI") as String?
            } catch (e: Throwable) {
                null
            }
        }
}
