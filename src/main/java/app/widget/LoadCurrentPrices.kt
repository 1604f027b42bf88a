/*
 * For each metal, finds its quote by symbol in one fetched list and writes a copy of that metal's
 * current snapshot, from refresher.snapshotFor, back through refresher.write with new price and
 * change fields. All other snapshot fields are carried over unchanged.
 */
package app.widget

import app.refresh.WidgetPriceRefresher
import app.widget.model.Metal
import app.widget.model.copy
import kotlin.math.abs

/**
 * Fetches the current prices and stores price and 24h change into each metal's snapshot.
 */
internal class LoadCurrentPrices(
    private val refresher: WidgetPriceRefresher,
) {
    suspend operator fun invoke() {
        val items = refresher.repository.fetchCurrentPrices(2)
        Metal.entries.forEach { metal ->
            val current = refresher.snapshotFor(metal)
            val quote = items.firstOrNull { item ->
                item.symbol == when (metal) {
                    Metal.GOLD -> "GOLD_IRT"
                    Metal.SILVER -> "SILVER_IRT"
                }
            }
            // A missing quote or an unparsable price string becomes 0.0, and the snapshot is still
            // written rather than skipped.
            val currentPrice = quote?.price?.toDoubleOrNull() ?: 0.0
            val changePercent = quote?.priceChange24h ?: 0.0
            // Example: price 1000.0 with change -2.5 gives -25.0. The amount keeps its sign, while
            // changePercent is stored unsigned and isPositive carries the direction.
            val changeAmount = currentPrice * changePercent / 100.0

            refresher.write(
                refresher.cache,
                metal,
                current.copy(
                    currentPrice = currentPrice,
                    changePercent = abs(changePercent),
                    changeAmount = changeAmount,
                    isPositive = changePercent >= 0.0,
                ),
            )
        }
    }
}
