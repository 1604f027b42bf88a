// Stand-in for datatransport's Uploader with the stores the copied lambdas read (private there).
package scheduling;

import persistence.EventStore;

public final class Uploader {
    public final Object eventStore;
    public final Object healthStore;

    public Uploader(EventStore store) {
        eventStore = store;
        healthStore = store;
    }
}
