// Stand-in for datatransport's package-private EventStoreConfig: loadBatchSize = most events in one upload batch.
package persistence;

public final class StoreConfig {
    public final int loadBatchSize;

    public StoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
