/*
 * Fills in an aggregated log item about dropped messages. invoke writes a summary with the number
 * of grouped logs and the message type, then attaches the store's pending count for that type,
 * read at the moment it runs.
 */
package ir.dorravo.parcelsend.logging;

import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.messaging.message.Message;
import ir.dorravo.internal.messaging.message.MessageStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PendingMessageLogAggregator extends Lambda implements Function1 {
    public final Message message;
    public final MessageStore store;

    public PendingMessageLogAggregator(Message message, MessageStore store) {
        super(1);
        this.message = message;
        this.store = store;
    }

    @Override
    public Object invoke(Object obj) {
        MetrixLogger.AggregatedLogItem aggregatedLogItem = (MetrixLogger.AggregatedLogItem) obj;
        Intrinsics.checkNotNullParameter(aggregatedLogItem, "$this$aggregate");
        // The count is the number of logs grouped in the item. For example, 3 grouped logs give
        // "Ignoring 3 messages with type …".
        aggregatedLogItem.message("Ignoring " + aggregatedLogItem.getLogs().size() + " messages with type " + this.message.getType() + ", too many messages of this type are already pending");
        // The pending count is looked up by the same message type named in the summary.
        aggregatedLogItem.withData("Pending Count", this.store.messageCounts.get(this.message.getType()));
        return Unit.INSTANCE;
    }
}
