package app.widget;

// Holds the delegate of the data store named widget_price_cache.
public abstract class WidgetPriceDataStoreKt {
   public static final j4.d_2[] $$delegatedProperties;
   public static final X.b_2 priceDataStore$delegate;

   static {
      d4.m_2 property = new d4.m_2(d4.a_2.a, WidgetPriceDataStoreKt.class, "widgetPriceDataStore",
            "getWidgetPriceDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
      $$delegatedProperties = new j4.d_2[]{property};
      // The file name must not change, or stored snapshots would no longer be found.
      priceDataStore$delegate = y0.s_2.h0("widget_price_cache", null, null, 14);
   }
}
