// Stand-in for sentry-android-replay's ScreenshotRecorderCallback: B0 = a screenshot was recorded.
package io.sentry.android.replay;

import android.graphics.Bitmap;

public interface ScreenshotRecorderCallback {
    void B0(Bitmap bitmap);
}
