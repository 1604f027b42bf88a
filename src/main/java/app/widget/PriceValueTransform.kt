/*
 * Wraps a downstream collector. Each emitted value is cast to Preferences, the JSON under one or
 * both snapshot keys is decoded with appJson, and exactly one value, possibly null, is forwarded
 * per emission. Mode chooses the keys and the result, and any mode other than 0 or 1 takes the
 * silver branch.
 */
package app.widget

import androidx.datastore.preferences.core.Preferences
import json.JsonHolder.appJson
import app.widget.model.CachedWidgetPriceSnapshot
import app.widget.model.Metal
import app.widget.model.toSnapshot
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps emitted widget cache preferences to the value selected by [mode]:
 * 0 = cached gold snapshot, 1 = latest cached update time, otherwise cached silver snapshot.
 * Entries that fail to decode are treated as missing.
 */
internal class PriceValueTransform(
    private val downstream: FlowCollector<Any?>,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // An emitted value that is not Preferences throws ClassCastException here.
        val preferences = value as Preferences
        when (mode) {
            0 -> {
                val json = preferences[WidgetPriceCache.GOLD_SNAPSHOT_KEY]
                // An absent key and a string that fails to decode both end as null, so the
                // receiver cannot tell them apart.
                val snapshot = if (json != null) {
                    runCatching { appJson.decodeFromString(CachedWidgetPriceSnapshot.serializer(), json) }
                        .getOrNull()
                        ?.toSnapshot(Metal.GOLD)
                } else {
                    null
                }
                downstream.emit(snapshot)
            }
            1 -> {
                val goldJson = preferences[WidgetPriceCache.GOLD_SNAPSHOT_KEY]
                val goldUpdatedAt = if (goldJson != null) {
                    // Only updatedAtMillis is read here, and the snapshot is not converted with
                    // toSnapshot.
                    runCatching { appJson.decodeFromString(CachedWidgetPriceSnapshot.serializer(), goldJson) }
                        .getOrNull()
                        ?.updatedAtMillis
                } else {
                    null
                }
                val silverJson = preferences[WidgetPriceCache.SILVER_SNAPSHOT_KEY]
                val silverUpdatedAt = if (silverJson != null) {
                    runCatching { appJson.decodeFromString(CachedWidgetPriceSnapshot.serializer(), silverJson) }
                        .getOrNull()
                        ?.updatedAtMillis
                } else {
                    null
                }
                // Example: a gold time of 1000 with an unreadable silver entry gives 1000. If both
                // are missing, the list is empty and maxOrNull gives null.
                downstream.emit(listOfNotNull(goldUpdatedAt, silverUpdatedAt).maxOrNull())
            }
            else -> {
                val json = preferences[WidgetPriceCache.SILVER_SNAPSHOT_KEY]
                val snapshot = if (json != null) {
                    runCatching { appJson.decodeFromString(CachedWidgetPriceSnapshot.serializer(), json) }
                        .getOrNull()
                        ?.toSnapshot(Metal.SILVER)
                } else {
                    null
                }
                downstream.emit(snapshot)
            }
        }
    }
}
