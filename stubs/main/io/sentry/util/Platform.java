// Stand-in for Sentry's Platform: isAndroid, read from the running VM's vendor.
package io.sentry.util;

public final class Platform {
    public static final boolean isAndroid = "The Android Project".equals(System.getProperty("java.vendor"));

    private Platform() {
    }
}
