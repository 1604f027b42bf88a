// Stand-in for Sentry's tape ObjectQueue: add appends one JSON line per entry to its file.
package io.sentry.cache.tape;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class ObjectQueue {
    public final File file;

    public ObjectQueue(File file) {
        this.file = file;
    }

    public synchronized void add(Object entry) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        // Text lines, unlike tape's binary file format.
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((entry + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
