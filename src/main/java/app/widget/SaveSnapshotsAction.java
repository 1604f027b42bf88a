/*
 * An edit block that copies snapshot JSON strings into the data store without overwriting anything
 * already there. It handles gold and then silver independently. A given string is written only
 * when the stored value under its key is null or blank and the given string is itself non-null and
 * non-blank. For example, if stored gold is blank, the incoming gold is written. If stored silver
 * is non-blank, it is kept even when an incoming silver string exists. Null or blank inputs never
 * clear a stored value.
 */
package app.widget;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;

// Stores the given snapshots only where the data store has no non-blank snapshot yet.
public final class SaveSnapshotsAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object editScope;
   /**
    * Raw JSON strings, passed through without parsing, so they are stored exactly as received.
    */
   public final String goldSnapshot;
   public final String silverSnapshot;

   public SaveSnapshotsAction(String goldSnapshot, String silverSnapshot, Continuation completion) {
      super(2, completion);
      this.goldSnapshot = goldSnapshot;
      this.silverSnapshot = silverSnapshot;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SaveSnapshotsAction action = new SaveSnapshotsAction(this.goldSnapshot, this.silverSnapshot, completion);
      action.editScope = value;
      return action;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((SaveSnapshotsAction)this.create((MutablePreferences)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MutablePreferences prefs = (MutablePreferences)this.editScope;
      Preferences.Key goldKey = WidgetPriceCache.GOLD_SNAPSHOT_KEY;
      // get returns null when the key is absent, which the next check treats the same as a blank
      // value.
      CharSequence storedGold = (CharSequence)prefs.get(goldKey);
      if (storedGold == null || StringsKt.isBlank(storedGold)) {
         String gold = this.goldSnapshot;
         // A null or blank incoming string leaves the key untouched rather than writing an empty
         // value.
         if (gold != null && !StringsKt.isBlank(gold)) {
            prefs.set(goldKey, gold);
         }
      }

      Preferences.Key silverKey = WidgetPriceCache.SILVER_SNAPSHOT_KEY;
      CharSequence storedSilver = (CharSequence)prefs.get(silverKey);
      // Silver is checked separately, so one metal can be filled while the other keeps its stored
      // value.
      if (storedSilver == null || StringsKt.isBlank(storedSilver)) {
         String silver = this.silverSnapshot;
         if (silver != null && !StringsKt.isBlank(silver)) {
            prefs.set(silverKey, silver);
         }
      }

      return Unit.INSTANCE;
   }
}
