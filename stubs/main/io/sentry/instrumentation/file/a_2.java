// Stand-in for Sentry's package-private FileIOSpanManager.FileIOCallable (obfuscated a_2).
package io.sentry.instrumentation.file;

import java.io.IOException;

public interface a_2 {
    Object call() throws IOException;
}
