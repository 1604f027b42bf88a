/*
 * An edit block that writes one silver snapshot into the widget price store. It converts the
 * snapshot with toCached, encodes the result with the app-wide Json instance and the
 * CachedWidgetPriceSnapshot serializer, and stores the string under SILVER_SNAPSHOT_KEY, replacing
 * any earlier value. create copies the snapshot into each rebound instance, and invoke runs the
 * body immediately since nothing suspends.
 */
package app.widget;

import kotlin.jvm.functions.Function2;

import app.widget.model.CachedWidgetPriceSnapshot;
import app.widget.model.WidgetPriceSnapshot;
import app.widget.model.WidgetPriceSnapshotsKt;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import json.JsonHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.serialization.json.Json;

// Writes the silver snapshot into the data store as JSON.
public final class SaveSilverSnapshot extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object editScope;
   /**
    * Written unchanged every time the block runs.
    */
   public final WidgetPriceSnapshot snapshot;

   public SaveSilverSnapshot(WidgetPriceSnapshot snapshot, Continuation completion) {
      super(2, completion);
      this.snapshot = snapshot;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SaveSilverSnapshot action = new SaveSilverSnapshot(this.snapshot, completion);
      action.editScope = value;
      return action;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((SaveSilverSnapshot)this.create((MutablePreferences)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MutablePreferences prefs = (MutablePreferences)this.editScope;
      Preferences.Key key = WidgetPriceCache.SILVER_SNAPSHOT_KEY;
      Json json = JsonHolder.appJson;
      // The cached form is the encoded type, matching the serializer passed on the next line.
      CachedWidgetPriceSnapshot cached = WidgetPriceSnapshotsKt.toCached(this.snapshot);
      // Overwrites the key unconditionally; readers must decode with the same serializer and Json
      // setup.
      prefs.set(key, json.encodeToString(CachedWidgetPriceSnapshot.Companion.serializer(), cached));
      return Unit.INSTANCE;
   }
}
