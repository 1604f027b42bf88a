// Stand-in for Sentry's SentryFileInputStream: its delegate, the stream it reads through.
package io.sentry.instrumentation.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class SentryFileInputStream {
    public final FileInputStream delegate;

    public SentryFileInputStream(File file) throws FileNotFoundException {
        delegate = new FileInputStream(file);
    }
}
