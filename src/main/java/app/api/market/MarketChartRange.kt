package app.api.market

/** The chart time frames of `v1/prc/charts/{timeFrame}/`; [path] fills the path segment. */
enum class MarketChartRange(val path: String) {
    /** One day: the widgets keep the last 24 hours of it. */
    DEFAULT("1d"),
}
