/*
 * Wraps Outline.setConvexPath in a static call that sets an outline's shape from a path.
 */
package app.compat.outline;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineConvexPathCompat {

    public static void applyConvexPath(Outline outline, Path path) {
        outline.setConvexPath(path);
    }
}
