package app.widget

import kotlinx.coroutines.flow.first

/**
 * Reads the cached silver snapshot from the widget price cache.
 */
internal class LoadSilverSnapshot(
    private val cache: WidgetPriceCache,
) {
    suspend operator fun invoke(): Any? {
        // Mode 2 falls into the silver branch of the transform.
        val values = PriceValueFlow(cache.dataStore.data, 2)
        // One read of the current value; collection stops after the first emission.
        return values.first()
    }
}
