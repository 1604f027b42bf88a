/*
 * Declares the preferences data store named widget_price_cache as a property delegate keyed by
 * Context, created once when the class initializes. The delegate has no corruption handler and an
 * empty migration list. It runs in a scope on the IO dispatcher with a supervisor job, so one
 * failing child does not cancel the store's scope. $$delegatedProperties holds the property
 * reference that callers pass to getValue together with the context.
 */
package app.widget;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

// Holds the delegate of the data store named widget_price_cache.
public abstract class WidgetPriceDataStoreKt {
   public static final KProperty[] $$delegatedProperties;
   public static final ReadOnlyProperty<Context, DataStore<Preferences>> widgetPriceDataStore$delegate;

   static {
      // The reference names the property and its getter signature for the delegate's getValue
      // call.
      PropertyReference1Impl property = new PropertyReference1Impl(CallableReference.NO_RECEIVER, WidgetPriceDataStoreKt.class, "widgetPriceDataStore",
            "getWidgetPriceDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
      $$delegatedProperties = new KProperty[]{property};
      // The migration lambda ignores its context and returns an empty list, so the store starts
      // with no migrations.
      widgetPriceDataStore$delegate = PreferenceDataStoreDelegateKt.preferencesDataStore("widget_price_cache", null,
            context -> CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
   }
}
