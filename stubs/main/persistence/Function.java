// Stand-in for datatransport's package-private SQLiteEventStore.Function.
package persistence;

public interface Function {
    Object apply(Object input);
}
