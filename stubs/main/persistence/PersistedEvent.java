// Stand-in for datatransport's PersistedEvent with the fields the copied lambdas read (AutoValue keeps them private).
package persistence;

import com.google.android.datatransport.runtime.EventInternal;

import transport.TransportContext;

/**
 * Compares by identity, unlike datatransport's AutoValue class, which compares its fields.
 */
public final class PersistedEvent {
    public final long id;
    public final TransportContext context;
    public final EventInternal event;

    public PersistedEvent(long id, TransportContext context, EventInternal event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
