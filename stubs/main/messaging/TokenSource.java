// Stand-in for firebase-messaging's token fetch (not served): fetch = get the registration token, blocking.
package messaging;

import java.io.IOException;

public interface TokenSource {
    String fetch() throws IOException;
}
