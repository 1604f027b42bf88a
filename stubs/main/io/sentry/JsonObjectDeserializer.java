// Stand-in for Sentry's JsonObjectDeserializer, which the copied number reader only names, with its NextValue
// (package-private in Sentry): nextValue() reads the next value.
package io.sentry;

public final class JsonObjectDeserializer {
    public interface NextValue {
        Object nextValue();
    }
}
