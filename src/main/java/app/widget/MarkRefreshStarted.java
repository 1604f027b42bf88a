/*
 * An edit block that records the start of a manual widget refresh. It sets the active flag to true
 * and resets both the price and chart done flags to false. A refresh started while an earlier one
 * was only partly done therefore begins with both workers pending again. Like the other edit
 * blocks, invoke binds a new instance to the MutablePreferences through create and runs
 * invokeSuspend directly.
 */
package app.widget;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Starts a manual refresh with both workers still pending.
public final class MarkRefreshStarted extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object editScope;

   public MarkRefreshStarted(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      MarkRefreshStarted action = new MarkRefreshStarted(2, completion);
      action.editScope = value;
      return action;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The edited preferences travel in editScope, not as the resume argument, which is Unit.
      return ((MarkRefreshStarted)this.create((MutablePreferences)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MutablePreferences prefs = (MutablePreferences)this.editScope;
      prefs.set(WidgetRefresh.manualRefreshActiveKey, Boolean.TRUE);
      Preferences.Key priceDoneKey = WidgetRefresh.manualPriceWorkerDoneKey;
      // false means pending; MarkWorkerDone later sets each flag to true.
      Boolean pending = Boolean.FALSE;
      prefs.set(priceDoneKey, pending);
      // Both done keys receive the same Boolean value.
      prefs.set(WidgetRefresh.manualChartWorkerDoneKey, pending);
      return Unit.INSTANCE;
   }
}
