// Stand-in for Sentry's FileUtils.deleteRecursively: deletes a file or a folder with its contents, through Kotlin's
// File.deleteRecursively.
package files;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean deleteRecursively(File file) {
        // A null file throws here; Sentry's returns true.
        return FilesKt.deleteRecursively(file);
    }
}
