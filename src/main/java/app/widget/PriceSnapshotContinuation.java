/*
 * Holds the suspended frame of PriceValueTransform.emit. On resumption it saves the incoming
 * result, flags the label and calls emit again with itself as the continuation.
 */
package app.widget;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PriceValueTransform.emit.
public final class PriceSnapshotContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final PriceValueTransform owner;

   public PriceSnapshotContinuation(PriceValueTransform owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as a resumption.
      this.label |= Integer.MIN_VALUE;
      // emit receives null as its value; only result and label are carried in this object.
      return this.owner.emit(null, this);
   }
}
