// Stand-in for sentry-android-replay's ViewHierarchyNode (obfuscated f_2): a(visitor) = traverse, depth first,
// into a node's children while the visitor returns true.
package io.sentry.android.replay.viewhierarchy;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class f_2 {
    public final Rect bounds;
    public final boolean masked;
    public final List<f_2> children = new ArrayList<>();

    public f_2(Rect bounds, boolean masked) {
        this.bounds = bounds;
        this.masked = masked;
    }

    public void a(Function1<? super f_2, Boolean> visitor) {
        if (visitor.invoke(this)) {
            for (f_2 child : children) {
                child.a(visitor);
            }
        }
    }
}
