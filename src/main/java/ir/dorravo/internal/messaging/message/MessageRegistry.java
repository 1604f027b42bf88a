/*
 * Holds the polymorphic JSON factories for messages and system events, and installs them into the
 * shared Moshi. Message subtypes are told apart by their "type" label and system events by their
 * "event" label. SystemEvent itself is registered as a Message subtype under the label
 * "systemEvent". Custom subtypes are added to the same factory objects through the two with…
 * methods.
 */
package ir.dorravo.internal.messaging.message;

import com.squareup.moshi.Moshi;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.utils.moshi.RuntimeJsonAdapterFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessageRegistry {
    public final MetrixMoshi moshi;
    public final RuntimeJsonAdapterFactory<Message> messageFactory;
    public final RuntimeJsonAdapterFactory<SystemEvent> systemEventFactory;

    public MessageRegistry(MetrixMoshi metrixMoshi) {
        Intrinsics.checkNotNullParameter(metrixMoshi, "moshi");
        this.moshi = metrixMoshi;
        this.messageFactory = RuntimeJsonAdapterFactory.of(Message.class, "type");
        this.systemEventFactory = RuntimeJsonAdapterFactory.of(SystemEvent.class, "event");
        // This links the two factories: a Message labelled "systemEvent" is bound to the
        // SystemEvent class.
        this.messageFactory.registerSubtype(SystemEvent.class, "systemEvent");
    }

    public final void register() {
        // Adds both runtime factories to the moshi builder
        final class RegisterFactories extends Lambda implements Function1 {
            RegisterFactories() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                Moshi.Builder builder = (Moshi.Builder) obj;
                Intrinsics.checkNotNullParameter(builder, "it");
                // The factory instances themselves are added to the builder, so subtypes
                // registered on them are the ones the enhanced Moshi knows.
                builder.add(MessageRegistry.this.messageFactory);
                builder.add(MessageRegistry.this.systemEventFactory);
                return Unit.INSTANCE;
            }
        }
        this.moshi.enhance(new RegisterFactories());
    }

    public final <T extends Message> void withCustomMessage(String label, Class<T> cls) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(cls, "type");
        // The label is the value expected in the message's "type" field.
        this.messageFactory.registerSubtype(cls, label);
    }

    public final <T extends SystemEvent> void withSystemEvent(String event, Class<T> cls) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(cls, "type");
        // The event name is the value expected in the "event" field.
        this.systemEventFactory.registerSubtype(cls, event);
    }
}
