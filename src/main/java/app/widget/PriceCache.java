/*
 * Reads the widget's gold and silver snapshots synchronously. Each getter passes a snapshot load
 * on WidgetPriceCache to Blocking.run and casts the returned result. When nothing is stored, it
 * substitutes a placeholder for the matching metal.
 */
package app.widget;

import app.tasks.Blocking;

import app.widget.model.Metal;
import app.widget.model.WidgetPriceSnapshot;

import kotlin.collections.EmptyList;

/**
 * Reads the stored gold and silver snapshots, with empty defaults when none is stored.
 */
public final class PriceCache {

  public final WidgetPriceCache cache;

  public PriceCache(WidgetPriceCache cache) {
    this.cache = cache;
  }

  public final WidgetPriceSnapshot getGoldPrice() {
    WidgetPriceSnapshot snapshot =
        (WidgetPriceSnapshot) Blocking.run((scope, cont) -> new LoadGoldSnapshot(cache).invoke(cont));
    if (snapshot == null) {
      // A null load becomes a snapshot with three zero values, the boolean set to true and an
      // empty list, so callers never receive null.
      return new WidgetPriceSnapshot(Metal.GOLD, 0.0, 0.0, 0.0, true, EmptyList.INSTANCE);
    }
    return snapshot;
  }

  public final WidgetPriceSnapshot getSilverPrice() {
    WidgetPriceSnapshot snapshot =
        (WidgetPriceSnapshot) Blocking.run((scope, cont) -> new LoadSilverSnapshot(cache).invoke(cont));
    if (snapshot == null) {
      // The silver default mirrors the gold one, differing only in the metal.
      return new WidgetPriceSnapshot(Metal.SILVER, 0.0, 0.0, 0.0, true, EmptyList.INSTANCE);
    }
    return snapshot;
  }

}
