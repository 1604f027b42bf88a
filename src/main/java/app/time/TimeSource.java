/*
 * Supplies the current time as a millisecond count behind one method that callers can implement.
 */
package app.time;

public interface TimeSource {
    long nowMillis();
}
