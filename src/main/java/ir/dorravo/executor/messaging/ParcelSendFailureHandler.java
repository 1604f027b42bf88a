/*
 * One-argument callback for a failed parcel send. invoke takes the failure as a Throwable and logs
 * a warning with the parcel's message count and the cause's localized message. It then asks the
 * task result to retry.
 */
package ir.dorravo.executor.messaging;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.internal.task.TaskResult;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParcelSendFailureHandler extends Lambda implements Function1 {
    public final MessageDispatcher dispatcher;
    public final StampedParcel parcel;
    public final TaskResult result;

    public ParcelSendFailureHandler(MessageDispatcher dispatcher, StampedParcel parcel, TaskResult taskResult) {
        super(1);
        this.dispatcher = dispatcher;
        this.parcel = parcel;
        this.result = taskResult;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Throwable: any other type fails this cast with
        // ClassCastException, and null fails the check below.
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        Mlog.INSTANCE.warn("Messaging", "Parcel sending failed, scheduling a retry", th,
                new Pair("Event Count", this.parcel.messages.size()), new Pair("Cause", th.getLocalizedMessage()));
        // Unlike the success path, onParcelSent is not called, so the dispatcher is not told these
        // messages went out.
        this.result.retry();
        return Unit.INSTANCE;
    }
}
