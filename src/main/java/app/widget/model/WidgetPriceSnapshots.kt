package app.widget.model

/** The cached form of this snapshot, stamped with the time it is stored. */
fun WidgetPriceSnapshot.toCached(): CachedWidgetPriceSnapshot = CachedWidgetPriceSnapshot(
    currentPrice, changePercent, changeAmount, isPositive,
    ArrayList(points.map { (it as PricePoint).let { p -> CachedPricePoint(p.timestampMillis, p.price) } }),
    System.currentTimeMillis(),
)

/** The snapshot of [metal] that this cached form holds. */
fun CachedWidgetPriceSnapshot.toSnapshot(metal: Metal): WidgetPriceSnapshot = WidgetPriceSnapshot(
    metal, currentPrice, changePercent, changeAmount, isPositive,
    points.map { (it as CachedPricePoint).let { p -> PricePoint(p.timestampMillis, p.price) } },
)

/** A copy with the given values, through the snapshot's own `copy$default`. */
fun WidgetPriceSnapshot.copy(
    currentPrice: Double = this.currentPrice,
    changePercent: Double = this.changePercent,
    changeAmount: Double = this.changeAmount,
    isPositive: Boolean = this.isPositive,
    points: List<PricePoint>? = null,
): WidgetPriceSnapshot = WidgetPriceSnapshot.`copy$default`(
    this, currentPrice, changePercent, changeAmount, isPositive,
    points?.let { ArrayList(it) }, if (points == null) 32 else 0,
)
