/*
 * Wraps one MessageRegistry, checked non-null, so it can be passed or injected as a single value;
 * the final field never changes.
 */
package ir.dorravo.registry;

import ir.dorravo.internal.messaging.message.MessageRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class MessageRegistryHolder {
    public final MessageRegistry messageRegistry;

    public MessageRegistryHolder(MessageRegistry messageRegistry) {
        Intrinsics.checkNotNullParameter(messageRegistry, "messageRegistry");
        this.messageRegistry = messageRegistry;
    }
}
