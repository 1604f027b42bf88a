// Stand-in for sentry-android-replay's masking visitor: paints each masked node's bounds over the screenshot and
// collects them.
package capture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import io.sentry.android.replay.ScreenshotRecorder;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;
import kotlin.jvm.functions.Function1;

public final class NodeDrawer implements Function1<ViewHierarchyNode, Boolean> {
    private final List<Rect> masked;
    private final Canvas canvas;
    private final Paint paint = new Paint();

    public NodeDrawer(ScreenshotRecorder recorder, List masked, Canvas canvas) {
        this.masked = masked;
        this.canvas = canvas;
        paint.setColor(Color.BLACK);
    }

    @Override
    public Boolean invoke(ViewHierarchyNode node) {
        if (node.masked) {
            // This always paints black, where Sentry paints each node in its dominant colour.
            canvas.drawRect(node.bounds, paint);
            masked.add(new Rect(node.bounds));
            return false;
        }
        return true;
    }
}
