package app.refresh

import app.api.market.MarketRepository
import app.widget.LoadGoldSnapshot
import app.widget.LoadSilverSnapshot
import app.widget.WriteGoldSnapshot
import app.widget.WriteSilverSnapshot
import app.widget.WidgetPriceCache
import app.widget.model.Metal
import app.widget.model.WidgetPriceSnapshot
import kotlinx.coroutines.sync.Mutex

/** What the loaders refresh with: the market [repository] and the cached snapshot of each metal. */
class WidgetPriceRefresher(val cache: WidgetPriceCache) {
    /**
     * Each refresher builds its own repository over the shared default service.
     */
    val repository = MarketRepository()

    companion object {
        /**
         * Held by each refresh worker around its loader, so the price and chart loaders don't overwrite each
         * other's snapshot fields.
         */
        val lock = Mutex()
    }

    /** The cached snapshot of [metal]; with none stored, a zero one like PriceCache's. */
    suspend fun snapshotFor(metal: Metal): WidgetPriceSnapshot {
        // Each metal maps to its own cache entry; write below must use the same mapping.
        val cached = when (metal) {
            Metal.GOLD -> LoadGoldSnapshot(cache)()
            Metal.SILVER -> LoadSilverSnapshot(cache)()
        }
        // With nothing stored, a zeroed snapshot for the metal is returned, so callers never get
        // null.
        return cached as WidgetPriceSnapshot? ?: WidgetPriceSnapshot(metal, 0.0, 0.0, 0.0, true, emptyList<Any>())
    }

    /** Stores [snapshot] under [metal]'s key of [cache]. */
    suspend fun write(cache: WidgetPriceCache, metal: Metal, snapshot: WidgetPriceSnapshot) {
        when (metal) {
            Metal.GOLD -> WriteGoldSnapshot(cache, snapshot)()
            Metal.SILVER -> WriteSilverSnapshot(cache, snapshot)()
        }
    }
}
