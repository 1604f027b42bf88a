package compat;

import android.content.pm.ApplicationInfo;

/**
 * Holds the API 24 minSdkVersion read apart, so older platforms never load it.
 */
public abstract class ApplicationInfoCompat {

    /** The minimum SDK the app declares. */
    public static int getMinSdkVersion(ApplicationInfo applicationInfo) {
        // Call only on API 24 and up, where this field exists.
        return applicationInfo.minSdkVersion;
    }
}
