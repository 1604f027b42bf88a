package ir.dorravo.stamp;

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

/**
 * One-time stamp named "device" holding OS, identifiers, hardware build values and screen details
 * as one flat map, with the screen details in a nested map.
 */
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
            Pair pair = new Pair("os", "android");
            String oSVersion = commonDeviceInfoHelper.getOsVersion();
            Pair pair2 = new Pair("osVersionName", oSVersion);
            Integer oSVersionCode = commonDeviceInfoHelper.getOsVersionCode();
            Pair pair3 = new Pair("osVersion", oSVersionCode);
            String lowerCase = UtilsKt.toLowerCase(Locale.getDefault().getDisplayLanguage());
            Pair pair4 = new Pair("deviceLang", lowerCase);
            // Sensitive identifiers (IMEI, Android ID, MAC address) are only read through
            // getIfPermitted. The value may be null when not permitted.
            Object ifPermitted = userConfiguration.getIfPermitted(() -> deviceInfoHelper.getImei());
            Pair pair5 = new Pair("imei", ifPermitted);
            Object ifPermitted2 = userConfiguration.getIfPermitted(() -> deviceIdHelper.getAndroidId());
            Pair pair6 = new Pair("androidId", ifPermitted2);
            AdvertisingInfo googleAdvertisingInfo = deviceIdHelper.getGoogleAdvertisingInfo();
            String str = null;
            // The advertising info can be absent. Both the ID and the limit flag then become null
            // values instead of missing keys.
            String advertisingId = googleAdvertisingInfo == null ? null : googleAdvertisingInfo.getAdvertisingId();
            Pair pair7 = new Pair("androidAdId", advertisingId);
            // The advertising info is fetched a second time rather than reused, so the two fields
            // can come from separate lookups.
            AdvertisingInfo googleAdvertisingInfo2 = deviceIdHelper.getGoogleAdvertisingInfo();
            Boolean isLimitAdTrackingEnabled = googleAdvertisingInfo2 == null ? null : googleAdvertisingInfo2.isLimitAdTrackingEnabled();
            Pair pair8 = new Pair("limitAdEnabled", isLimitAdTrackingEnabled);
            String oaid = deviceIdHelper.getOaidInfo().getOaid();
            Pair pair9 = new Pair("oaid", oaid);
            Boolean limitedOaidTracking = deviceIdHelper.getOaidInfo().isLimitedOaidTracking();
            Pair pair10 = new Pair("limitedOaid", limitedOaidTracking);
            String facebookAttributionId = deviceIdHelper.getFacebookAttributionId();
            Pair pair11 = new Pair("facebookAttributionId", facebookAttributionId);
            String amazonFireAdvertisingId = deviceIdHelper.getAmazonFireAdvertisingId();
            Pair pair12 = new Pair("amazonAdvertisingId", amazonFireAdvertisingId);
            Integer amazonFireLimitAdTracking = deviceIdHelper.getAmazonFireLimitAdTracking();
            Pair pair13 = new Pair("amazonLimit", amazonFireLimitAdTracking);
            String deviceModel = commonDeviceInfoHelper.getDeviceModel();
            Pair pair14 = new Pair("model", deviceModel);
            String deviceBrand = commonDeviceInfoHelper.getDeviceBrand();
            Pair pair15 = new Pair("brand", deviceBrand);
            String deviceManufacturer = commonDeviceInfoHelper.getDeviceManufacturer();
            Pair pair16 = new Pair("manufacturer", deviceManufacturer);
            String str2 = Build.BOARD;
            Pair pair17 = new Pair("board", UtilsKt.toLowerCase(str2));
            String str3 = Build.PRODUCT;
            Pair pair18 = new Pair("product", UtilsKt.toLowerCase(str3));
            String str4 = Build.DEVICE;
            Pair pair19 = new Pair("designName", UtilsKt.toLowerCase(str4));
            String str5 = Build.DISPLAY;
            Pair pair20 = new Pair("displayName", UtilsKt.toLowerCase(str5));
            String str6 = Build.BOOTLOADER;
            Pair pair21 = new Pair("bootloaderVersion", UtilsKt.toLowerCase(str6));
            String cpuAbiFromSupportedAbis = commonDeviceInfoHelper.getCpuAbiFromSupportedAbis();
            Pair pair22 = new Pair("cpuAbi", cpuAbiFromSupportedAbis);
            Object ifPermitted3 = userConfiguration.getIfPermitted(() -> deviceInfoHelper.getMacAddress());
            Pair pair23 = new Pair("macAddress", ifPermitted3);
            Boolean isRooted = commonDeviceInfoHelper.isRooted();
            Pair pair24 = new Pair("rooted", isRooted);
            Point screenSize = deviceInfoHelper.screenHelper.getScreenSize();
            // The low 4 bits of screenLayout hold the size class. Values 1 to 4 are kept; 0
            // (undefined) or anything else becomes null.
            int i = deviceInfoHelper.context.getResources().getConfiguration().screenLayout & 15;
            Integer valueOf = i == 1 ? Integer.valueOf(1) : i == 2 ? Integer.valueOf(2) : i == 3 ? Integer.valueOf(3) : i == 4 ? Integer.valueOf(4) : null;
            Integer valueOf2 = Integer.valueOf(screenSize.x);
            Integer valueOf3 = Integer.valueOf(screenSize.y);
            Integer screenDensity = deviceInfoHelper.screenHelper.getScreenDensity();
            String screenOrientation = deviceInfoHelper.screenHelper.getScreenOrientation();
            // Bits 0x30 hold the long-screen flag: 16 means normal and 32 means long. Otherwise
            // screenFormat stays null.
            int i2 = deviceInfoHelper.context.getResources().getConfiguration().screenLayout & 48;
            if (i2 == 16) {
                str = "normal";
            } else if (i2 == 32) {
                str = "long";
            }
            Map mapOf = MapsKt.mapOf(new Pair("layoutSize", valueOf), new Pair("width", valueOf2), new Pair("height", valueOf3), new Pair("density", screenDensity), new Pair("orientation", screenOrientation), new Pair("screenFormat", str));
            // Keys with null values are still included, so consumers see every field, including
            // the ones whose value is null.
            return MapsKt.mapOf(pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8, pair9, pair10, pair11, pair12, pair13, pair14, pair15, pair16, pair17, pair18, pair19, pair20, pair21, pair22, pair23, pair24, new Pair("screen", mapOf));
        }
        // Without the core component no helpers are available, so collection aborts with an
        // exception instead of returning partial data.
        throw sneakyThrow(new MetrixException("Error trying to retrieve core component in stamp data provider"));
    }

    // Rethrows without declaring the checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
