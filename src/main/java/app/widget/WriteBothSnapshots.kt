package app.widget

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * Stores both given values in the widget price cache in one edit.
 */
internal class WriteBothSnapshots(
    private val cache: WidgetPriceCache,
    private val goldSnapshot: String,
    private val silverSnapshot: String,
) {
    /**
     * Both keys are written inside one edit, so readers never see one updated without the other.
     */
    suspend operator fun invoke(): Preferences {
        // Both values are stored verbatim, with no encoding, and the committed preferences are
        // returned.
        return cache.dataStore.edit { preferences ->
            preferences[WidgetPriceCache.GOLD_SNAPSHOT_KEY] = goldSnapshot
            preferences[WidgetPriceCache.SILVER_SNAPSHOT_KEY] = silverSnapshot
        }
    }
}
