// Stand-in for Sentry's FileUtils.deleteRecursively: deletes a file or a folder with its contents, through Kotlin's
// File.deleteRecursively.
package files;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileOps {
    private FileOps() {
    }

    public static boolean delete(File file) {
        return FilesKt.deleteRecursively(file);
    }
}
