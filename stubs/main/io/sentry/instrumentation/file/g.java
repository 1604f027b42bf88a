// Stand-in for Sentry's SentryFileOutputStream (obfuscated g): a = the stream it writes through.
package io.sentry.instrumentation.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class g {
    public final FileOutputStream a;

    public g(File file, boolean append) throws FileNotFoundException {
        a = new FileOutputStream(file, append);
    }
}
