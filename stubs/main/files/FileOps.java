// Stand-in for Sentry's FileUtils.deleteRecursively: deletes a file or a folder with its contents.
package files;

import java.io.File;

public final class FileOps {
    private FileOps() {
    }

    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
