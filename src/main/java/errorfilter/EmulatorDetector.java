/*
 * Decides whether the app runs on an emulator by reading five Build properties and searching them
 * for known emulator substrings. isEmulator gathers the values and hands them to
 * containsEmulatorMarker. That method joins them into one lowercase string and tests it first
 * against emulatorSignatures, then against emulatorHardwareMarkers, returning true on the first
 * hit.
 */
package errorfilter;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;


public abstract class EmulatorDetector {
    public static final List emulatorSignatures = CollectionsKt.listOf(new String[]{
            "sdk_gphone",
            "google_sdk",
            "Android SDK built for",
            "Emulator",
            "emulator"
    });
    public static final List emulatorHardwareMarkers = CollectionsKt.listOf(new String[]{
            "generic",
            "emulator",
            "sdk_gphone",
            "google_sdk",
            "ranchu",
            "goldfish"
    });

    public static boolean isEmulator() {
        String model = Build.MODEL;
        // Each Build value is checked for null before use; the Kotlin intrinsic throws if one is
        // null, so a missing property fails instead of being skipped.
        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
        String fingerprint = Build.FINGERPRINT;
        Intrinsics.checkNotNullExpressionValue(fingerprint, "FINGERPRINT");
        String hardware = Build.HARDWARE;
        Intrinsics.checkNotNullExpressionValue(hardware, "HARDWARE");
        String product = Build.PRODUCT;
        Intrinsics.checkNotNullExpressionValue(product, "PRODUCT");
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        return containsEmulatorMarker(model, fingerprint, hardware, product, manufacturer);
    }

    public static boolean containsEmulatorMarker(String model, String fingerprint, String hardware, String product, String manufacturer) {
        // Joining with spaces lets one substring test cover all five fields. For example, a model
        // of sdk_gphone64_x86_64 yields a string containing sdk_gphone, and the first loop returns
        // true.
        String joined = String.join(" ", CollectionsKt.listOf(new String[]{model, fingerprint, hardware, product, manufacturer}));
        // Locale.ROOT keeps lowercasing independent of the device language. Each list entry is
        // lowercased the same way, so matching ignores case: Emulator and emulator hit the same
        // text.
        String lowerCase = joined.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        Iterable iterable = emulatorSignatures;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                String signature = ((String) it.next()).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(signature, "toLowerCase(...)");
                if (StringsKt.contains(lowerCase, signature, false)) {
                    return true;
                }
            }
        }
        Iterable iterable2 = emulatorHardwareMarkers;
        if (!(iterable2 instanceof Collection) || !((Collection) iterable2).isEmpty()) {
            Iterator it2 = iterable2.iterator();
            while (it2.hasNext()) {
                String marker = ((String) it2.next()).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(marker, "toLowerCase(...)");
                if (StringsKt.contains(lowerCase, marker, false)) {
                    return true;
                }
            }
        }
        // Reached only when no entry of either list appears anywhere in the joined string.
        return false;
    }
}
