package app.widget

import kotlinx.coroutines.flow.first

/**
 * Reads the latest update time among the cached gold and silver snapshots.
 */
internal class LoadLatestUpdateTime(
    private val cache: WidgetPriceCache,
) {
    suspend operator fun invoke(): Any? {
        // Mode 1 selects the latest update time across both metals, or null when neither decodes.
        val values = PriceValueFlow(cache.dataStore.data, 1)
        // Only the value stored now is read; a later write needs another call.
        return values.first()
    }
}
