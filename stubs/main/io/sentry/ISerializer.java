// Stand-in for Sentry's ISerializer: the two serialize overloads its callers use (a map to a string, an envelope to a stream).
package io.sentry;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public interface ISerializer {
    String serialize(Map<String, Object> map) throws IOException;

    void serialize(SentryEnvelope envelope, OutputStream stream) throws IOException;
}
