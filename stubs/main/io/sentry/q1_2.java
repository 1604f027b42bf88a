// Stand-in for Sentry's package-private JsonObjectDeserializer.NextValue (obfuscated q1_2): f() = read the next value.
package io.sentry;

public interface q1_2 {
    Object f();
}
