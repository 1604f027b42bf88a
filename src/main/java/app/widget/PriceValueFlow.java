/*
 * Wraps an upstream flow so that each collection runs through a PriceValueTransform built around
 * the caller's collector. mode selects the transform variant. collect follows the suspend
 * convention: it returns the suspended marker when upstream suspends and Unit once collection
 * completes.
 */
package app.widget;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Collects the upstream flow through the PriceValueTransform picked by mode.
public final class PriceValueFlow implements Flow {
   /**
    * Fixed at construction, so every collection of this flow uses the same variant.
    */
   public final int mode;
   public final Flow upstream;

   public PriceValueFlow(Flow upstream, int mode) {
      this.mode = mode;
      this.upstream = upstream;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      // Mode 0 and 1 choose their own transform; any other value falls through to transform 2.
      switch(this.mode) {
         case 0: {
            Object result = this.upstream.collect(new PriceValueTransform(collector, 0), continuation);
            // Returning the marker unchanged lets the caller's coroutine suspend. Any other result
            // means collection finished, which is reported as Unit.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
         }
         case 1: {
            Object result = this.upstream.collect(new PriceValueTransform(collector, 1), continuation);
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
         }
         default: {
            Object result = this.upstream.collect(new PriceValueTransform(collector, 2), continuation);
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
         }
      }
   }
}
