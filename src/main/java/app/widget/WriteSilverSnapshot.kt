/*
 * Encodes the snapshot to JSON through toCached and appJson and stores it under the silver key in
 * one DataStore edit. It returns the preferences as they are after the edit, and the gold entry is
 * left untouched.
 */
package app.widget

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import json.JsonHolder.appJson
import app.widget.model.CachedWidgetPriceSnapshot
import app.widget.model.WidgetPriceSnapshot
import app.widget.model.toCached

/**
 * Persists the silver snapshot into the widget price cache.
 *
 * @property snapshot Snapshot to store.
 */
internal class WriteSilverSnapshot(
    private val cache: WidgetPriceCache,
    private val snapshot: WidgetPriceSnapshot,
) {
    suspend operator fun invoke(): Preferences {
        return cache.dataStore.edit { preferences ->
            preferences[WidgetPriceCache.SILVER_SNAPSHOT_KEY] =
                appJson.encodeToString(CachedWidgetPriceSnapshot.serializer(), snapshot.toCached())
        }
    }
}
