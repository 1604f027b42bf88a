/*
 * No-argument callback for a finished parcel send. invoke reports the parcel's messages to the
 * dispatcher through MessageDispatcher.onParcelSent, then marks the task result as a success.
 */
package ir.dorravo.executor.messaging;

import ir.dorravo.internal.task.TaskResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParcelSendCompletion extends Lambda implements Function0 {
    public final MessageDispatcher dispatcher;
    public final StampedParcel parcel;
    public final TaskResult result;

    public ParcelSendCompletion(MessageDispatcher dispatcher, StampedParcel parcel, TaskResult taskResult) {
        super(0);
        this.dispatcher = dispatcher;
        this.parcel = parcel;
        this.result = taskResult;
    }

    @Override
    public Object invoke() {
        // The messages are reported as sent before success is signalled, the same order
        // ParcelSendSuccessHandler uses.
        MessageDispatcher.onParcelSent(this.dispatcher, this.parcel.messages);
        this.result.success();
        return Unit.INSTANCE;
    }
}
