// Stand-in for sentry-android-replay's ScreenshotRecorder: the screenshot bitmap, the lazy prescaledMatrix, its options
// and screenshotRecorderCallback, lastCaptureSuccessful, and contentChanged since.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.atomic.AtomicBoolean;

import io.sentry.SentryOptions;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ScreenshotRecorder {
    public final Bitmap screenshot;
    public final Lazy<Matrix> prescaledMatrix;
    public final SentryOptions options;
    public final ScreenshotRecorderCallback screenshotRecorderCallback;
    public final AtomicBoolean lastCaptureSuccessful = new AtomicBoolean();
    public final AtomicBoolean contentChanged = new AtomicBoolean();

    public ScreenshotRecorder(SentryOptions options, ScreenshotRecorderCallback callback, int width, int height, float scale) {
        this.options = options;
        screenshotRecorderCallback = callback;
        screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        prescaledMatrix = LazyKt.lazy(() -> {
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            return matrix;
        });
    }
}
