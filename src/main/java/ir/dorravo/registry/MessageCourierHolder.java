/*
 * Wraps one MessageCourier, checked non-null, so it can be passed or injected as a single value;
 * the final field never changes.
 */
package ir.dorravo.registry;

import ir.dorravo.internal.messaging.message.MessageCourier;

import kotlin.jvm.internal.Intrinsics;

public final class MessageCourierHolder {
    public final MessageCourier messageCourier;

    public MessageCourierHolder(MessageCourier messageCourier) {
        Intrinsics.checkNotNullParameter(messageCourier, "messageCourier");
        this.messageCourier = messageCourier;
    }
}
