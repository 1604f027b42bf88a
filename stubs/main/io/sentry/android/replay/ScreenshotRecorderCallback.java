// Stand-in for sentry-android-replay's ScreenshotRecorderCallback: onScreenshotRecorded when a screenshot was recorded.
package io.sentry.android.replay;

import android.graphics.Bitmap;

public interface ScreenshotRecorderCallback {
    void onScreenshotRecorded(Bitmap bitmap);
}
