// Stand-in for sentry-android-replay's masking visitor: paints each masked node's bounds over the screenshot and
// collects them.
package capture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import io.sentry.android.replay.s_2;
import io.sentry.android.replay.viewhierarchy.f_2;
import kotlin.jvm.functions.Function1;

public final class NodeDrawer implements Function1<f_2, Boolean> {
    private final List<Rect> masked;
    private final Canvas canvas;
    private final Paint paint = new Paint();

    public NodeDrawer(s_2 recorder, List masked, Canvas canvas) {
        this.masked = masked;
        this.canvas = canvas;
        paint.setColor(Color.BLACK);
    }

    @Override
    public Boolean invoke(f_2 node) {
        if (node.masked) {
            canvas.drawRect(node.bounds, paint);
            masked.add(new Rect(node.bounds));
            return false;
        }
        return true;
    }
}
