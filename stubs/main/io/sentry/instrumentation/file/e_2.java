// Stand-in for Sentry's SentryFileInputStream (obfuscated e_2): a = the stream it reads through.
package io.sentry.instrumentation.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class e_2 {
    public final FileInputStream a;

    public e_2(File file) throws FileNotFoundException {
        a = new FileInputStream(file);
    }
}
