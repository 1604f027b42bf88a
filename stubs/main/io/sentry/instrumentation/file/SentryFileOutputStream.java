// Stand-in for Sentry's SentryFileOutputStream: its delegate, the stream it writes through.
package io.sentry.instrumentation.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class SentryFileOutputStream {
    public final FileOutputStream delegate;

    public SentryFileOutputStream(File file, boolean append) throws FileNotFoundException {
        delegate = new FileOutputStream(file, append);
    }
}
