/*
 * An edit block for the widget refresh preferences that deletes the active flag and both
 * per-worker done flags, so no manual refresh is tracked afterwards. invoke uses create to bind a
 * fresh instance to the MutablePreferences being edited, then runs its body at once. invokeSuspend
 * reads that object back from editScope.
 */
package app.widget;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Removes the manual refresh flags from the data store.
public final class ClearRefreshFlags extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object editScope;

   public ClearRefreshFlags(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ClearRefreshFlags action = new ClearRefreshFlags(2, completion);
      action.editScope = value;
      return action;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Nothing in the body suspends, so the call returns Unit directly.
      return ((ClearRefreshFlags)this.create((MutablePreferences)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If the coroutine was resumed with a failure, this call rethrows it before any key is
      // removed.
      ResultKt.throwOnFailure(result);
      MutablePreferences prefs = (MutablePreferences)this.editScope;
      prefs.remove(WidgetRefresh.manualRefreshActiveKey);
      prefs.remove(WidgetRefresh.manualPriceWorkerDoneKey);
      prefs.remove(WidgetRefresh.manualChartWorkerDoneKey);
      return Unit.INSTANCE;
   }
}
