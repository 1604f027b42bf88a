/*
 * An edit block that writes one gold snapshot into the widget price store. It converts the
 * snapshot with toCached, encodes the result with the app-wide Json instance and the
 * CachedWidgetPriceSnapshot serializer, and stores the string under GOLD_SNAPSHOT_KEY, replacing
 * any earlier value. create carries the snapshot into each rebound copy, and invoke runs the body
 * at once because nothing in it suspends.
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

// Writes the gold snapshot into the data store as JSON.
public final class SaveGoldSnapshot extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object editScope;
   /**
    * The same snapshot is written on every run of this block.
    */
   public final WidgetPriceSnapshot snapshot;

   public SaveGoldSnapshot(WidgetPriceSnapshot snapshot, Continuation completion) {
      super(2, completion);
      this.snapshot = snapshot;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SaveGoldSnapshot action = new SaveGoldSnapshot(this.snapshot, completion);
      action.editScope = value;
      return action;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((SaveGoldSnapshot)this.create((MutablePreferences)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MutablePreferences prefs = (MutablePreferences)this.editScope;
      Preferences.Key key = WidgetPriceCache.GOLD_SNAPSHOT_KEY;
      Json json = JsonHolder.appJson;
      // The cached form, not the snapshot itself, is what the serializer encodes.
      CachedWidgetPriceSnapshot cached = WidgetPriceSnapshotsKt.toCached(this.snapshot);
      // The stored string is only readable back with the same serializer and Json configuration.
      prefs.set(key, json.encodeToString(CachedWidgetPriceSnapshot.Companion.serializer(), cached));
      return Unit.INSTANCE;
   }
}
