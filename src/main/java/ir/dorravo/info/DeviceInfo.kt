/*
 * Reads device and network facts from Android system services: hashed ids, IMEI and MAC address,
 * the Wi-Fi BSSID and the cellular network's type, generation, operator codes and GSM cell. Each
 * read that can throw for a missing permission is wrapped so it yields null instead of failing.
 * NetworkType is the closed set of connection kinds, each carrying the connectionType label it
 * reports.
 */
package ir.dorravo.info

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import ir.dorravo.utils.common.CommonDeviceInfoHelper
import ir.dorravo.utils.common.DeviceIdHelper
import java.security.MessageDigest

/**
 * Hex-encodes the SHA-256 digest of the string's UTF-8 bytes, two lowercase digits per byte, so
 * any input gives a 64-character string.
 */
private fun sha256(value: String) = MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

/** Device ids that need a permission (null without it) and the hashed vendor/advertising ids. */
@SuppressLint("MissingPermission", "HardwareIds")
internal class DeviceInfoHelper(
    @JvmField val context: Context,
    @JvmField val screenHelper: CommonDeviceInfoHelper,
    private val deviceIdHelper: DeviceIdHelper
) {
    /**
     * Recomputed on each read; null when the source id is null, otherwise only the 64-character
     * hash, not the raw id.
     */
    val hashedIdfv: String? get() = deviceIdHelper.androidId?.let(::sha256)
    val hashedIdfa: String? get() = deviceIdHelper.googleAdvertisingInfo?.advertisingId?.let(::sha256)

    /**
     * Any exception, such as a SecurityException without the phone permission, becomes null.
     */
    fun getImei(): String? = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
    } catch (e: Exception) {
        null
    }

    fun getMacAddress(): String? = try {
        (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.macAddress
    } catch (e: Exception) {
        null
    }
}

sealed class NetworkType(@JvmField val connectionType: String) {
    class Wifi(@JvmField val bssId: String?) : NetworkType("wifi")
    class Cellular(
        @JvmField val networkType: Int?, @JvmField val networkGeneration: String?, @JvmField val mnc: String?,
        @JvmField val mcc: String?, @JvmField val gsmCid: Int?, @JvmField val gsmLac: Int?
    ) : NetworkType("cellular")
    object Vpn : NetworkType("vpn")
    object Ethernet : NetworkType("ethernet")
    object Undetermined : NetworkType("undetermined")
    object NotConnected : NetworkType("notConnected")
}

@SuppressLint("MissingPermission")
class NetworkInfoHelper(@JvmField val context: Context) {
    fun getConnectivityManager() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    fun getWifiBssId(wifiInfo: WifiInfo?): String? = try {
        (wifiInfo ?: (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo)?.bssid
    } catch (e: Exception) {
        null
    }

    /** The data network's type and generation, operator codes, and GSM cell where permitted. */
    fun getCellularNetworkType(): NetworkType {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Without permission the type is null, which maps to no generation below.
        val type = try { telephony.dataNetworkType } catch (e: SecurityException) { null }
        val cell = try { telephony.cellLocation as? GsmCellLocation } catch (e: SecurityException) { null }
        val operator = telephony.networkOperator.orEmpty()
        // Any type not listed falls to the else branch and is counted as 3G.
        val generation = when (type) {
            null, TelephonyManager.NETWORK_TYPE_UNKNOWN -> null
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "3G"
        }
        // networkOperator is the MCC followed by the MNC: for "43211", take(3) gives MCC "432" and
        // drop(3) gives MNC "11"; a null or empty operator gives null for both.
        return NetworkType.Cellular(type, generation, operator.drop(3).ifEmpty { null }, operator.take(3).ifEmpty { null },
            cell?.cid, cell?.lac)
    }
}
