// Stand-in for sentry-android-replay's ViewHierarchyNode: traverse(visitor) goes depth first into a node's children
// while the visitor returns true.
package io.sentry.android.replay.viewhierarchy;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ViewHierarchyNode {
    public final Rect bounds;
    public final boolean masked;
    public final List<ViewHierarchyNode> children = new ArrayList<>();

    public ViewHierarchyNode(Rect bounds, boolean masked) {
        this.bounds = bounds;
        this.masked = masked;
    }

    public void traverse(Function1<? super ViewHierarchyNode, Boolean> visitor) {
        if (visitor.invoke(this)) {
            for (ViewHierarchyNode child : children) {
                child.traverse(visitor);
            }
        }
    }
}
