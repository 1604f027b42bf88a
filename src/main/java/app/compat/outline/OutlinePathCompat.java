/*
 * Wraps Outline.setPath, which exists only from Android API level 30, in a static call.
 */
package app.compat.outline;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlinePathCompat {

    public static void applyPath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
