/*
 * One-argument success callback for a parcel send. The argument only has to be non-null; invoke
 * then reports the parcel's messages through MessageDispatcher.onParcelSent and marks the task
 * result as a success, the same steps as ParcelSendCompletion.
 */
package ir.dorravo.executor.messaging;

import ir.dorravo.internal.task.TaskResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParcelSendSuccessHandler extends Lambda implements Function1 {
    public final MessageDispatcher dispatcher;
    public final StampedParcel parcel;
    public final TaskResult result;

    public ParcelSendSuccessHandler(MessageDispatcher dispatcher, StampedParcel parcel, TaskResult taskResult) {
        super(1);
        this.dispatcher = dispatcher;
        this.parcel = parcel;
        this.result = taskResult;
    }

    @Override
    public Object invoke(Object obj) {
        // Apart from this null check, the value passed in is ignored.
        Intrinsics.checkNotNullParameter(obj, "it");
        MessageDispatcher.onParcelSent(this.dispatcher, this.parcel.messages);
        this.result.success();
        return Unit.INSTANCE;
    }
}
