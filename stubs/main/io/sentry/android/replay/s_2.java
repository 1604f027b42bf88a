// Stand-in for sentry-android-replay's ScreenshotRecorder (obfuscated s_2): p = the screenshot bitmap, r = the lazy
// scaling matrix, b = options, e = callback, u = last capture done, s = content changed since.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.atomic.AtomicBoolean;

import io.sentry.SentryOptions;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class s_2 {
    public final Bitmap p;
    public final Lazy<Matrix> r;
    public final SentryOptions b;
    public final ScreenshotRecorderCallback e;
    public final AtomicBoolean u = new AtomicBoolean();
    public final AtomicBoolean s = new AtomicBoolean();

    public s_2(SentryOptions options, ScreenshotRecorderCallback callback, int width, int height, float scale) {
        b = options;
        e = callback;
        p = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        r = LazyKt.lazy(() -> {
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            return matrix;
        });
    }
}
