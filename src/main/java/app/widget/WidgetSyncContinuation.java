/*
 * Suspended frame for PriceValueTransform.emit. Resuming stores the result, sets the label's top
 * bit and calls emit again, with this object supplying the saved progress.
 */
package app.widget;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PriceValueTransform.emit.
public final class WidgetSyncContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final PriceValueTransform owner;

   public WidgetSyncContinuation(PriceValueTransform owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as a resumption.
      this.label |= Integer.MIN_VALUE;
      // The value argument is null here; the resumed call depends on the result and label fields
      // instead.
      return this.owner.emit(null, this);
   }
}
