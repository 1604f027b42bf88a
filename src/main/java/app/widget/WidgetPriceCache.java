/*
 * On construction, resolves the application-scoped widget price data store through its delegate.
 * It then reads gold_snapshot and silver_snapshot from the old shared preferences file of the same
 * name. If either string is non-blank, it copies both into the data store through
 * SaveSnapshotsAction, run via Blocking.run. It then clears the whole preferences file with
 * commit. The static keys reuse the old preference names, so the moved strings keep their key
 * names.
 */
package app.widget;

import app.tasks.Blocking;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

// Opens the widget price data store and moves snapshots left in the old shared preferences into it.
public final class WidgetPriceCache {
   public static final Preferences.Key<String> GOLD_SNAPSHOT_KEY;
   public static final Preferences.Key<String> SILVER_SNAPSHOT_KEY;
   public final DataStore<Preferences> dataStore;

   public WidgetPriceCache(Context context) {
      Context appContext = context.getApplicationContext();
      // Passing the application context means every construction resolves the same store.
      this.dataStore = WidgetPriceDataStoreKt.widgetPriceDataStore$delegate.getValue(appContext, WidgetPriceDataStoreKt.$$delegatedProperties[0]);
      SharedPreferences prefs = appContext.getSharedPreferences("widget_price_cache", Context.MODE_PRIVATE);
      String goldJson = prefs.getString("gold_snapshot", null);
      String silverJson = prefs.getString("silver_snapshot", null);
      // When both strings are missing or blank, no edit runs and the old file is left as it is.
      if (goldJson != null && !StringsKt.isBlank(goldJson) || silverJson != null && !StringsKt.isBlank(silverJson)) {
         Blocking.run((scope, cont) -> PreferencesKt.edit(dataStore, new SaveSnapshotsAction(goldJson, silverJson, null), (Continuation) cont));
         // The clear follows the edit call, so the old strings are removed only after the edit has
         // returned. commit writes synchronously, unlike apply.
         prefs.edit().clear().commit();
      }

   }

   static {
      GOLD_SNAPSHOT_KEY = PreferencesKeys.stringKey("gold_snapshot");
      SILVER_SNAPSHOT_KEY = PreferencesKeys.stringKey("silver_snapshot");
   }
}
