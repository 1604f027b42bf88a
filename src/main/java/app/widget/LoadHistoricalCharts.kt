/*
 * For each metal, turns its fetched chart into a list of PricePoint values and writes that list
 * into a copy of the metal's snapshot through the refresher. Points pass through parsing, unit
 * normalization, sorting by time and a one-day window ending at updatedAtMillis, in that order. A
 * metal with no matching chart gets an empty list.
 */
package app.widget

import android.text.format.DateUtils
import app.api.market.MarketChartPoint
import app.api.market.MarketChartRange
import app.refresh.WidgetPriceRefresher
import app.widget.model.PricePoint
import app.widget.model.Metal
import app.widget.model.copy

/**
 * Fetches the charts and stores the points of the last 24 hours before
 * [updatedAtMillis] into each metal's snapshot.
 */
internal class LoadHistoricalCharts(
    private val refresher: WidgetPriceRefresher,
    private val updatedAtMillis: Long,
) {
    suspend operator fun invoke() {
        val charts = refresher.repository.fetchCharts(MarketChartRange.DEFAULT, 2)
        Metal.entries.forEach { metal ->
            val current = refresher.snapshotFor(metal)
            val symbol = when (metal) {
                Metal.GOLD -> "GOLD_IRT"
                Metal.SILVER -> "SILVER_IRT"
            }
            val chart = charts.firstOrNull { chart -> chart.symbol == symbol }
            // A point whose price does not parse is dropped, not zeroed. The window has only a
            // lower bound, so points later than updatedAtMillis are also kept.
            val points = (chart?.points ?: emptyList())
                .mapNotNull { point ->
                    val price = point.price.toDoubleOrNull() ?: return@mapNotNull null
                    // Timestamps given in seconds are converted to milliseconds.
                    var timestamp = point.timestamp
                    // Example: 1.7e9 is read as seconds and becomes 1.7e12 milliseconds, while
                    // 1.7e12 is already below no threshold and is kept as it is.
                    if (timestamp < 1E12) {
                        timestamp *= 1000.0
                    }
                    MarketChartPoint(
                        timestamp.toLong(),
                        price,
                    )
                }
                .sortedBy(MarketChartPoint::timestampMillis)
                .filter { point -> point.timestampMillis >= updatedAtMillis - DateUtils.DAY_IN_MILLIS }
                .map { point ->
                    PricePoint(
                        point.timestampMillis,
                        point.price,
                    )
                }

            refresher.write(
                refresher.cache,
                metal,
                current.copy(
                    points = points,
                ),
            )
        }
    }
}
