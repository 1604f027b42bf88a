package app.widget;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for WidgetRefresh.endRefreshIfDone.
public final class EndRefreshIfDoneContinuation extends ContinuationImpl {
   /**
    * The value the suspended call resumed with, read back by endRefreshIfDone.
    */
   public Object result;
   /**
    * The sign bit set in invokeSuspend marks this frame as a resume.
    */
   public int label;
   public Context context;
   public WidgetRefresh migrator;
   public final WidgetRefresh owner;

   public EndRefreshIfDoneContinuation(WidgetRefresh owner, ContinuationImpl completion) {
      // Holds the frame for endRefreshIfDone between suspensions.
      super(completion);
      // The instance whose endRefreshIfDone is re-entered on each resume.
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as a resumption.
      this.label |= Integer.MIN_VALUE;
      // Resumes with the saved context.
      return this.owner.endRefreshIfDone(this.context, this);
   }
}
