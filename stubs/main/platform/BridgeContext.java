// Stand-in for one obfuscated class that two libraries' copies use: firebase-common's GlobalLibraryVersionRegistrar
// (instance = the process-wide one) and Sentry's PropagationContextHolder (scopeHandle = the propagation context).
package platform;

import common.ValueHolder;

public final class BridgeContext {
    public static volatile BridgeContext instance;

    public volatile ValueHolder scopeHandle;

    public BridgeContext(byte unused, int alsoUnused) {
    }
}
