/*
 * An edit block that sets one worker's done flag to true. It picks the price flag when prices is
 * true and the chart flag otherwise. The active flag and the other worker's flag are left
 * untouched. create copies prices into each rebound instance, so the choice survives binding to
 * the preferences being edited.
 */
package app.widget;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Marks the price worker as done when prices is set, otherwise the chart worker.
public final class MarkWorkerDone extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object editScope;
   public final boolean prices;

   public MarkWorkerDone(boolean prices, Continuation completion) {
      // Arity 2 matches invoke's two arguments: the preferences and the continuation.
      super(2, completion);
      this.prices = prices;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // A new instance is needed for each edit because editScope is per-invocation state.
      MarkWorkerDone action = new MarkWorkerDone(this.prices, completion);
      action.editScope = value;
      return action;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((MarkWorkerDone)this.create((MutablePreferences)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MutablePreferences prefs = (MutablePreferences)this.editScope;
      // Exactly one key is written per run. Marking both workers done takes two separate edits.
      if (this.prices) {
         prefs.set(WidgetRefresh.manualPriceWorkerDoneKey, Boolean.TRUE);
      } else {
         prefs.set(WidgetRefresh.manualChartWorkerDoneKey, Boolean.TRUE);
      }

      return Unit.INSTANCE;
   }
}
