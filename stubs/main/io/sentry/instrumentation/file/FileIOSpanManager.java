// Stand-in for Sentry's FileIOSpanManager, for its FileIOCallable (package-private in Sentry).
package io.sentry.instrumentation.file;

import java.io.IOException;

public final class FileIOSpanManager {
    public interface FileIOCallable {
        Object call() throws IOException;
    }
}
