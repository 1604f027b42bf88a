/*
 * Wraps a single Bitmap panel as a WidgetContent value whose equality and hash both come from that
 * panel.
 */
package app.widget.model;

import android.graphics.Bitmap;

import app.common.WidgetContent;
import kotlin.jvm.internal.Intrinsics;

public final class SmallLayout extends WidgetContent {
    public final Bitmap panel;

    public SmallLayout(Bitmap panel) {
        // Passes 0 to WidgetContent, the same value the two layout pair classes pass.
        super(0);
        this.panel = panel;
    }

    /**
     * Two values are equal when their panels compare equal through Intrinsics.areEqual.
     */
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SmallLayout)) return false;
        return Intrinsics.areEqual(this.panel, ((SmallLayout) obj).panel);
    }

    public final int hashCode() {
        // Uses the panel's hash directly, so equal panels give equal hashes, as equals requires.
        return this.panel.hashCode();
    }

    public final String toString() {
        return "Small(panel=" + this.panel + ')';
    }
}
