package app.api.market

/** One current price: [symbol] is the item code, e.g. GOLD_IRT; [priceChange24h] a signed percent. */
class MarketPrice(val symbol: String, val price: String?, val priceChange24h: Double)

/** One chart series of [symbol]. */
class MarketChart(val symbol: String, val points: List<MarketChartSample>)

/** One chart point: [price] as sent, [timestamp] in epoch seconds or milliseconds as sent. */
class MarketChartSample(val price: String, val timestamp: Double)

/** Reads the market prices and charts from [MarketService]. */
class MarketRepository(private val service: MarketService = ApiServiceHolder.service) {

    /**
     * Maps each price response one to one, in the order received, and passes v on as given.
     */
    suspend fun fetchCurrentPrices(v: Int): List<MarketPrice> =
        service.getPrices(v).map { MarketPrice(it.code, it.price, it.priceChange24h) }

    suspend fun fetchCharts(range: MarketChartRange, v: Int): List<MarketChart> =
        service.getChart(range.path, v).map { chart ->
            MarketChart(chart.code, chart.chart.map { (it as MarketChartPointResponse).let { p -> MarketChartSample(p.price, p.createdAt) } })
        }
}
