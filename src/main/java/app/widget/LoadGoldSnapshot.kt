package app.widget

import kotlinx.coroutines.flow.first

/**
 * Reads the cached gold snapshot from the widget price cache.
 */
internal class LoadGoldSnapshot(
    private val cache: WidgetPriceCache,
) {
    suspend operator fun invoke(): Any? {
        // Mode 0 selects the decoded gold snapshot, or null when missing or undecodable.
        val values = PriceValueFlow(cache.dataStore.data, 0)
        // first() reads one value and stops collecting; later cache writes are not seen.
        return values.first()
    }
}
