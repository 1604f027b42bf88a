/*
 * Immutable value holder for twelve device and build fields that extends the datatransport
 * AndroidClientInfo, so it can be passed where that type is expected. Each getter returns its
 * field unchanged, and any field may be null. equals, hashCode and toString compare, hash and
 * print all twelve fields in declaration order and handle nulls, so two instances built from equal
 * arguments are equal and share a hash code.
 */
package pririZo;

public final class AndroidClientInfo extends com.google.android.datatransport.cct.internal.AndroidClientInfo {
    /**
     * Boxed so the SDK version can be absent; it is compared with equals and never unboxed.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Stores every argument as given, with no validation; nulls are allowed and kept.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product,
            String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc,
            String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public Integer getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getHardware() {
        return hardware;
    }

    @Override
    public String getDevice() {
        return device;
    }

    @Override
    public String getProduct() {
        return product;
    }

    @Override
    public String getOsBuild() {
        return osBuild;
    }

    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public String getFingerprint() {
        return fingerprint;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getMccMnc() {
        return mccMnc;
    }

    @Override
    public String getApplicationBuild() {
        return applicationBuild;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any object that is not an instance of the base type, null included, skips this block and
        // returns false.
        if (obj instanceof com.google.android.datatransport.cct.internal.AndroidClientInfo) {
            com.google.android.datatransport.cct.internal.AndroidClientInfo other = (com.google.android.datatransport.cct.internal.AndroidClientInfo) obj;
            Integer sdkVersion = this.sdkVersion;
            // Fields are compared in declaration order, and a pair counts as equal when both sides
            // are null or equals holds. The first mismatch falls through to the final return
            // false.
            if (sdkVersion == null ? ((AndroidClientInfo) other).sdkVersion == null : sdkVersion.equals(((AndroidClientInfo) other).sdkVersion)) {
                String model = this.model;
                if (model == null ? ((AndroidClientInfo) other).model == null : model.equals(((AndroidClientInfo) other).model)) {
                    String hardware = this.hardware;
                    if (hardware == null ? ((AndroidClientInfo) other).hardware == null : hardware.equals(((AndroidClientInfo) other).hardware)) {
                        String device = this.device;
                        if (device == null ? ((AndroidClientInfo) other).device == null : device.equals(((AndroidClientInfo) other).device)) {
                            String product = this.product;
                            if (product == null ? ((AndroidClientInfo) other).product == null : product.equals(((AndroidClientInfo) other).product)) {
                                String osBuild = this.osBuild;
                                if (osBuild == null ? ((AndroidClientInfo) other).osBuild == null : osBuild.equals(((AndroidClientInfo) other).osBuild)) {
                                    String manufacturer = this.manufacturer;
                                    if (manufacturer == null ? ((AndroidClientInfo) other).manufacturer == null : manufacturer.equals(((AndroidClientInfo) other).manufacturer)) {
                                        String fingerprint = this.fingerprint;
                                        if (fingerprint == null ? ((AndroidClientInfo) other).fingerprint == null : fingerprint.equals(((AndroidClientInfo) other).fingerprint)) {
                                            String locale = this.locale;
                                            if (locale == null ? ((AndroidClientInfo) other).locale == null : locale.equals(((AndroidClientInfo) other).locale)) {
                                                String country = this.country;
                                                if (country == null ? ((AndroidClientInfo) other).country == null : country.equals(((AndroidClientInfo) other).country)) {
                                                    String mccMnc = this.mccMnc;
                                                    if (mccMnc == null ? ((AndroidClientInfo) other).mccMnc == null : mccMnc.equals(((AndroidClientInfo) other).mccMnc)) {
                                                        String applicationBuild = this.applicationBuild;
                                                        String otherApplicationBuild = ((AndroidClientInfo) other).applicationBuild;
                                                        // The last field is checked apart from the rest,
                                                        // using the same rule: two nulls match, and
                                                        // otherwise equals decides.
                                                        if (applicationBuild == null) {
                                                            if (otherApplicationBuild == null) {
                                                                return true;
                                                            }
                                                        } else if (applicationBuild.equals(otherApplicationBuild)) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any field pair differs.
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Holds the last field's contribution, 0 when applicationBuild is null.
        int applicationBuildHash;
        Integer sdkVersion = this.sdkVersion;
        // Each step computes h = (h ^ fieldHash) * 1000003, starting from h = 1000003, with a null
        // field contributing 0. For the first step, sdkVersion 30 gives (30 ^ 1000003) * 1000003,
        // and int arithmetic wraps on overflow.
        int sdkVersionHash = ((sdkVersion == null ? 0 : sdkVersion.hashCode()) ^ 1000003) * 1000003;
        String model = this.model;
        // Every later field repeats the same XOR and multiply on the running value, so fields in
        // another order give a different hash.
        int modelHash = (sdkVersionHash ^ (model == null ? 0 : model.hashCode())) * 1000003;
        String hardware = this.hardware;
        int hardwareHash = (modelHash ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003;
        String device = this.device;
        int deviceHash = (hardwareHash ^ (device == null ? 0 : device.hashCode())) * 1000003;
        String product = this.product;
        int productHash = (deviceHash ^ (product == null ? 0 : product.hashCode())) * 1000003;
        String osBuild = this.osBuild;
        int osBuildHash = (productHash ^ (osBuild == null ? 0 : osBuild.hashCode())) * 1000003;
        String manufacturer = this.manufacturer;
        int manufacturerHash = (osBuildHash ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003;
        String fingerprint = this.fingerprint;
        int fingerprintHash = (manufacturerHash ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        String locale = this.locale;
        int localeHash = (fingerprintHash ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        String country = this.country;
        int countryHash = (localeHash ^ (country == null ? 0 : country.hashCode())) * 1000003;
        String mccMnc = this.mccMnc;
        int mccMncHash = (countryHash ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003;
        String applicationBuild = this.applicationBuild;
        if (applicationBuild != null) {
            applicationBuildHash = applicationBuild.hashCode();
        } else {
            applicationBuildHash = 0;
        }
        // The last field is XORed in without a final multiply. equals and hashCode use the same
        // twelve fields, so equal instances always share a hash.
        return mccMncHash ^ applicationBuildHash;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order through string concatenation, so a null field
        // appears as null.
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion + ", model=" + this.model + ", hardware=" + this.hardware + ", device=" + this.device + ", product=" + this.product + ", osBuild=" + this.osBuild + ", manufacturer=" + this.manufacturer + ", fingerprint=" + this.fingerprint + ", locale=" + this.locale + ", country=" + this.country + ", mccMnc=" + this.mccMnc + ", applicationBuild=" + this.applicationBuild + "}";
    }
}
