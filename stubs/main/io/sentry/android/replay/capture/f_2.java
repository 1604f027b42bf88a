// Stand-in for sentry-android-replay's BufferCaptureStrategy (obfuscated f_2): m = setCurrentSegment.
package io.sentry.android.replay.capture;

public final class f_2 {
    public volatile int currentSegment;

    public void m(int segment) {
        currentSegment = segment;
    }
}
