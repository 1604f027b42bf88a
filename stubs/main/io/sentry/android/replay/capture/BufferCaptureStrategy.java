// Stand-in for sentry-android-replay's BufferCaptureStrategy: setCurrentSegment.
package io.sentry.android.replay.capture;

/**
 * Only stores a segment number and captures nothing, unlike the library's buffer strategy.
 */
public final class BufferCaptureStrategy {
    public volatile int currentSegment;

    public void setCurrentSegment(int segment) {
        currentSegment = segment;
    }
}
