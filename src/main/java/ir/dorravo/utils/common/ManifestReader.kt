/*
 * Wraps the app's manifest meta-data bundle, fetched once at construction, and offers typed reads
 * that fall back to defaults when a key is missing.
 */
package ir.dorravo.utils.common

import android.os.Bundle
import java.util.Locale

internal class ManifestReader(
    applicationInfoHelper: ApplicationInfoHelper
) {
    private val bundle: Bundle? = applicationInfoHelper.getManifestMetaData()

    fun readNonEmptyString(key: String, default: String? = null): String? {
        // A blank value such as "  " becomes null instead of the default. A null bundle also
        // yields null instead of the default.
        return bundle?.getString(key, default)?.takeIf { !it.isBlank() }
    }

    fun readString(key: String, default: String? = null): String? {
        // When the bundle itself is null, this returns null and not the default.
        return bundle?.getString(key, default)
    }

    fun readBoolean(key: String, default: Boolean = false): Boolean {
        val rawValue = bundle?.get(key)
        val parseError = RuntimeException("Invalid value for key '$key' in manifest, should be either 'true' or 'false'")

        // Accepts a Boolean, the text true/1/yes or false/0/no in any case, or the integers 0 and
        // 1; for example, "YES" gives true and 2 throws. A missing key or bundle gives the
        // default.
        return when (rawValue) {
            is Boolean -> rawValue
            is String -> when (rawValue.toLowerCase(Locale.getDefault())) {
                "true", "1", "yes" -> true
                "false", "0", "no" -> false
                else -> throw parseError
            }
            is Int -> when (rawValue) {
                0 -> false
                1 -> true
                else -> throw parseError
            }
            null -> default
            else -> throw parseError
        }
    }
}
