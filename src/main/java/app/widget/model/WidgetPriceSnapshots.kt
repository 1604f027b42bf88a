package app.widget.model

/** The cached form of a snapshot under the name the cache readers and writers use. */
typealias CachedWidgetSnapshot = CachedWidgetPriceSnapshot

/** The cached form of this snapshot, stamped with the time it is stored. */
fun WidgetPriceSnapshot.toCached(): CachedWidgetPriceSnapshot = CachedWidgetPriceSnapshot(
    currentPrice, changePercent, changeAmount, isPositive,
    ArrayList(points.map { (it as PricePoint).let { p -> CachedPricePoint(p.timestampMillis, p.price) } }),
    System.currentTimeMillis(),
)

/** The snapshot of [metal] that this cached form holds. */
fun CachedWidgetPriceSnapshot.toSnapshot(metal: WidgetMetal): WidgetPriceSnapshot = WidgetPriceSnapshot(
    metal, currentPrice, changePercent, changeAmount, isPositive,
    points.map { (it as CachedPricePoint).let { p -> PricePoint(p.timestampMillis, p.price) } },
)

/** A copy with the given values, through the snapshot's own `copy$default`. */
fun WidgetPriceSnapshot.copy(
    currentPrice: Double = this.currentPrice,
    currentChangePercent: Double = changePercent,
    currentChangeAmount: Double = changeAmount,
    isCurrentChangePositive: Boolean = isPositive,
    chartPoints: List<PricePoint>? = null,
): WidgetPriceSnapshot = WidgetPriceSnapshot.`copy$default`(
    this, currentPrice, currentChangePercent, currentChangeAmount, isCurrentChangePositive,
    chartPoints?.let { ArrayList(it) }, if (chartPoints == null) 32 else 0,
)
