// Stand-in for one obfuscated class that two libraries' copies use: datatransport's TransportContext.Builder
// (first = backend name, second = extras, third = priority, build()) and Sentry's PropagationContext
// (first = trace id, third = baggage).
package common;

import com.google.android.datatransport.Priority;

import transport.TransportContext;

public final class ValueHolder {
    public Object first;
    public Object second;
    public Object third;

    public ValueHolder setFirst(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        first = backendName;
        return this;
    }

    public TransportContext build() {
        // Nothing is checked, unlike the library's build, which throws on missing properties.
        return new TransportContext((String) first, (byte[]) second, (Priority) third);
    }
}
