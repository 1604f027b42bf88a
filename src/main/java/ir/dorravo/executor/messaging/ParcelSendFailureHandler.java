package ir.dorravo.executor.messaging;

import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.internal.messaging.message.Message;
import ir.dorravo.internal.task.TaskResult;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Failure callback for a parcel send. It logs the error with the event count and cause, then asks
 * the task to retry instead of failing.
 */
public final class ParcelSendFailureHandler extends Lambda implements Function1 {
    public final MessageDispatcher sender;
    public final StampedParcel parcel;
    public final TaskResult result;

    public ParcelSendFailureHandler(MessageDispatcher dispatcher, StampedParcel parcel, TaskResult taskResult) {
        super(1);
        this.sender = dispatcher;
        this.parcel = parcel;
        this.result = taskResult;
    }

    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        MessageDispatcher dispatcher = this.sender;
        List<Message> messages = this.parcel.messages;
        dispatcher.getClass();
        MetrixLogger logger = Mlog.INSTANCE;
        Integer eventCount = messages.size();
        Pair pair = new Pair("Event Count", eventCount);
        String message = th.getLocalizedMessage();
        logger.warn("Messaging", "Parcel sending failed, scheduling a retry", th, pair, new Pair("Cause", message));
        // The messages are not marked as sent here, so the retry resends the same parcel.
        this.result.retry();
        return Unit.INSTANCE;
    }
}
