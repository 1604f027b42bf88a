/*
 * One-time stamp named "device" that gathers OS, locale, identifier, hardware and screen details.
 * collectStampData takes four helpers and the user configuration from the core component and
 * builds one key-value pair per field. It returns them with a nested "screen" map. IMEI, Android
 * ID and MAC address go through userConfiguration.getIfPermitted. A missing core component makes
 * it throw instead of returning.
 */
package ir.dorravo.stamp;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;

import ir.dorravo.UserConfiguration;
import ir.dorravo.di.CoreComponent;
import ir.dorravo.info.DeviceInfoHelper;
import ir.dorravo.internal.MetrixException;
import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.internal.messaging.stamp.MapStamp;
import ir.dorravo.utils.common.AdvertisingInfo;
import ir.dorravo.utils.common.CommonDeviceInfoHelper;
import ir.dorravo.utils.common.DeviceIdHelper;
import ir.dorravo.utils.common.UtilsKt;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DeviceStamp extends MapStamp.OneTime {
    public static final DeviceStamp INSTANCE = new DeviceStamp();
    public static final String NAME;

    static {
        NAME = "device";
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Map<String, Object> collectStampData() {
        CoreComponent component = MetrixInternals.INSTANCE.getComponent(CoreComponent.class);
        if (component != null) {
            DeviceInfoHelper deviceInfoHelper = component.deviceInfoHelper();
            CommonDeviceInfoHelper commonDeviceInfoHelper = component.commonDeviceInfoHelper();
            DeviceIdHelper deviceIdHelper = component.deviceIdHelper();
            UserConfiguration userConfiguration = component.userConfiguration();
            // "os" is fixed at "android"; the other values come from the helpers, the locale or
            // Build.
            Pair osEntry = new Pair("os", "android");
            String osVersion = commonDeviceInfoHelper.getOsVersion();
            Pair osVersionNameEntry = new Pair("osVersionName", osVersion);
            Integer osVersionCode = commonDeviceInfoHelper.getOsVersionCode();
            Pair osVersionEntry = new Pair("osVersion", osVersionCode);
            // The language name is taken in the default locale and lowercased; an English locale,
            // for example, yields "english".
            String deviceLang = UtilsKt.toLowerCase(Locale.getDefault().getDisplayLanguage());
            Pair deviceLangEntry = new Pair("deviceLang", deviceLang);
            // The lookup is passed as a lambda, so getIfPermitted decides whether the IMEI is read
            // at all.
            Object imei = userConfiguration.getIfPermitted(() -> deviceInfoHelper.getImei());
            Pair imeiEntry = new Pair("imei", imei);
            Object androidId = userConfiguration.getIfPermitted(() -> deviceIdHelper.getAndroidId());
            Pair androidIdEntry = new Pair("androidId", androidId);
            // Advertising info is fetched twice, once for the ID and once for the limit flag. A
            // null result leaves the matching value null.
            AdvertisingInfo googleAdvertisingInfo = deviceIdHelper.getGoogleAdvertisingInfo();
            String screenFormat = null;
            String advertisingId = googleAdvertisingInfo == null ? null : googleAdvertisingInfo.getAdvertisingId();
            Pair androidAdIdEntry = new Pair("androidAdId", advertisingId);
            AdvertisingInfo googleAdvertisingInfo2 = deviceIdHelper.getGoogleAdvertisingInfo();
            Boolean isLimitAdTrackingEnabled = googleAdvertisingInfo2 == null ? null : googleAdvertisingInfo2.isLimitAdTrackingEnabled();
            Pair limitAdEnabledEntry = new Pair("limitAdEnabled", isLimitAdTrackingEnabled);
            // OAID info is fetched once for the ID and again for the limited-tracking flag.
            String oaid = deviceIdHelper.getOaidInfo().getOaid();
            Pair oaidEntry = new Pair("oaid", oaid);
            Boolean limitedOaidTracking = deviceIdHelper.getOaidInfo().isLimitedOaidTracking();
            Pair limitedOaidEntry = new Pair("limitedOaid", limitedOaidTracking);
            String facebookAttributionId = deviceIdHelper.getFacebookAttributionId();
            Pair facebookAttributionIdEntry = new Pair("facebookAttributionId", facebookAttributionId);
            String amazonFireAdvertisingId = deviceIdHelper.getAmazonFireAdvertisingId();
            Pair amazonAdvertisingIdEntry = new Pair("amazonAdvertisingId", amazonFireAdvertisingId);
            Integer amazonFireLimitAdTracking = deviceIdHelper.getAmazonFireLimitAdTracking();
            Pair amazonLimitEntry = new Pair("amazonLimit", amazonFireLimitAdTracking);
            String deviceModel = commonDeviceInfoHelper.getDeviceModel();
            Pair modelEntry = new Pair("model", deviceModel);
            String deviceBrand = commonDeviceInfoHelper.getDeviceBrand();
            Pair brandEntry = new Pair("brand", deviceBrand);
            String deviceManufacturer = commonDeviceInfoHelper.getDeviceManufacturer();
            Pair manufacturerEntry = new Pair("manufacturer", deviceManufacturer);
            // Build fields are lowercased before storing, while model, brand and manufacturer are
            // stored as the helper returns them.
            String board = Build.BOARD;
            Pair boardEntry = new Pair("board", UtilsKt.toLowerCase(board));
            String product = Build.PRODUCT;
            Pair productEntry = new Pair("product", UtilsKt.toLowerCase(product));
            String device = Build.DEVICE;
            Pair designNameEntry = new Pair("designName", UtilsKt.toLowerCase(device));
            String display = Build.DISPLAY;
            Pair displayNameEntry = new Pair("displayName", UtilsKt.toLowerCase(display));
            String bootloader = Build.BOOTLOADER;
            Pair bootloaderVersionEntry = new Pair("bootloaderVersion", UtilsKt.toLowerCase(bootloader));
            String cpuAbiFromSupportedAbis = commonDeviceInfoHelper.getCpuAbiFromSupportedAbis();
            Pair cpuAbiEntry = new Pair("cpuAbi", cpuAbiFromSupportedAbis);
            Object macAddress = userConfiguration.getIfPermitted(() -> deviceInfoHelper.getMacAddress());
            Pair macAddressEntry = new Pair("macAddress", macAddress);
            Boolean isRooted = commonDeviceInfoHelper.isRooted();
            Pair rootedEntry = new Pair("rooted", isRooted);
            Point screenSize = deviceInfoHelper.screenHelper.getScreenSize();
            // Masks out the size class. Values 1 to 4 are kept as they are, and anything else,
            // such as undefined (0), becomes null; a normal screen (2) stays 2.
            int sizeClass = deviceInfoHelper.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            Integer layoutSize = sizeClass == 1 ? Integer.valueOf(1) : sizeClass == 2 ? Integer.valueOf(2) : sizeClass == 3 ? Integer.valueOf(3) : sizeClass == 4 ? Integer.valueOf(4) : null;
            Integer width = Integer.valueOf(screenSize.x);
            Integer height = Integer.valueOf(screenSize.y);
            Integer screenDensity = deviceInfoHelper.screenHelper.getScreenDensity();
            String screenOrientation = deviceInfoHelper.screenHelper.getScreenOrientation();
            // Only the explicit NO and YES long flags set screenFormat; an undefined flag leaves
            // it null.
            int longFlag = deviceInfoHelper.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LONG_MASK;
            if (longFlag == Configuration.SCREENLAYOUT_LONG_NO) {
                screenFormat = "normal";
            } else if (longFlag == Configuration.SCREENLAYOUT_LONG_YES) {
                screenFormat = "long";
            }
            // Any screen value may be null; this map is nested under the "screen" key.
            Map screen = MapsKt.mapOf(new Pair("layoutSize", layoutSize), new Pair("width", width), new Pair("height", height), new Pair("density", screenDensity), new Pair("orientation", screenOrientation), new Pair("screenFormat", screenFormat));
            // Each key is distinct, and null values are kept as entries, not dropped.
            return MapsKt.mapOf(osEntry, osVersionNameEntry, osVersionEntry, deviceLangEntry, imeiEntry, androidIdEntry, androidAdIdEntry, limitAdEnabledEntry, oaidEntry, limitedOaidEntry, facebookAttributionIdEntry, amazonAdvertisingIdEntry, amazonLimitEntry, modelEntry, brandEntry, manufacturerEntry, boardEntry, productEntry, designNameEntry, displayNameEntry, bootloaderVersionEntry, cpuAbiEntry, macAddressEntry, rootedEntry, new Pair("screen", screen));
        }
        // Reached only when no core component is available; sneakyThrow always throws.
        throw sneakyThrow(new MetrixException("Error trying to retrieve core component in stamp data provider"));
    }

    // Rethrows without declaring the checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The return
        // type only allows callers to write "throw".
        throw (T) thrown;
    }
}
