/*
 * Success variant of ShareFileResult holding the cache file prepared from decoded share bytes;
 * equality, hash and text all follow that file.
 */
package app.webbridge;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/** Successful result carrying the prepared file. */
public final class ShareFileReady extends ShareFileResult {

    public final File file;

    public ShareFileReady(File file) {
        this.file = file;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareFileReady)) {
            return false;
        }
        ShareFileReady that = (ShareFileReady) other;
        // Files are compared with File.equals, which compares abstract pathnames rather than file
        // contents.
        return Intrinsics.areEqual(this.file, that.file);
    }

    @Override
    public final int hashCode() {
        return this.file.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(file=" + this.file + ")";
    }
}
