// Stand-in for datatransport's TransportContext with the fields the copied lambdas read (AutoValue keeps them private).
package transport;

import com.google.android.datatransport.Priority;

import common.ValueHolder;

/**
 * Compares by identity; datatransport's AutoValue class compares all three fields.
 */
public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static ValueHolder builder() {
        ValueHolder builder = new ValueHolder();
        builder.third = Priority.DEFAULT;
        return builder;
    }
}
