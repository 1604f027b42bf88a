// Stand-in for firebase-common's DefaultUserAgentPublisher (constructor package-private): the registered library
// versions and the global registrar it reads them from.
package platform;

import java.util.Set;

public final class VersionInfoProvider {
    public final Set<LibraryVersion> versions;
    public final BridgeContext registrar;

    public VersionInfoProvider(Set<LibraryVersion> versions, BridgeContext registrar) {
        this.versions = versions;
        this.registrar = registrar;
    }
}
