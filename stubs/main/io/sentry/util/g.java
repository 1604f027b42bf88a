// Stand-in for Sentry's Platform (obfuscated util.g): a = isAndroid, read from the running VM's vendor.
package io.sentry.util;

public final class g {
    public static final boolean a = "The Android Project".equals(System.getProperty("java.vendor"));

    private g() {
    }
}
