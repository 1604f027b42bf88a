/*
 * Plain value describing an update offer: version, optional APK URL, store deep link and web URL,
 * store button resource id and force flag. UpdateResultHandler stores it as the view model's
 * pending info and copies every field into an UpdateAvailable state. It is not itself an
 * UpdateState.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

import common.DataClassHelpers;

public final class UpdateInfo {

    public final String version;
    public final String storeDeepLink;
    public final String storeWebUrl;

    public final String apkUrl;

    public final int storeButtonResId;

    public final boolean force;

    public UpdateInfo(
            String version,
            String apkUrl,
            String storeDeepLink,
            String storeWebUrl,
            int storeButtonResId,
            boolean force
    ) {

        // A null version or store link throws at construction. apkUrl may be null, and kind 2 of
        // UpdateActionProvider treats that as no download.
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(storeDeepLink, "storeDeepLink");
        Intrinsics.checkNotNullParameter(storeWebUrl, "storeWebUrl");

        this.version = version;
        this.apkUrl = apkUrl;
        this.storeDeepLink = storeDeepLink;
        this.storeWebUrl = storeWebUrl;
        this.storeButtonResId = storeButtonResId;
        this.force = force;

    }

    /// .equals()

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof UpdateInfo)) {
            return false;
        }

        UpdateInfo otherUpdateInfo = (UpdateInfo) other;

        // Equality needs all six fields to match; strings go through null-safe areEqual, so two
        // null apkUrls compare equal.
        if (!Intrinsics.areEqual(
                this.version,
                otherUpdateInfo.version)
        ) {
            return false;
        }

        if (!Intrinsics.areEqual(
                this.apkUrl,
                otherUpdateInfo.apkUrl)
        ) {
            return false;
        }

        if (!Intrinsics.areEqual(
                this.storeDeepLink,
                otherUpdateInfo.storeDeepLink)
        ) {
            return false;
        }

        if (!Intrinsics.areEqual(
                this.storeWebUrl,
                otherUpdateInfo.storeWebUrl)
        ) {
            return false;
        }

        if (this.storeButtonResId != otherUpdateInfo.storeButtonResId) {
            return false;
        }

        if (this.force != otherUpdateInfo.force) {
            return false;
        }

        return true;

    }

    /// .hashCode()

    @Override
    public final int hashCode() {
        // Built the same way as in UpdateAvailable, so an UpdateInfo and an UpdateAvailable with
        // the same field values hash alike. The final +1237 is Boolean.hashCode(false), for the
        // isDirect=false that toString prints.
        return ((((DataClassHelpers.combineHash(
                        DataClassHelpers.combineHash(
                                DataClassHelpers.combineHash(
                                        this.version.hashCode() * 31,
                                        31,
                                        this.apkUrl),
                                31,
                                this.storeDeepLink),
                        31,
                        this.storeWebUrl
                ) + this.storeButtonResId) * 31
                + (this.force ? 1231  : 1237)
        ) * 31
                + 1237));
    }

    /// .toString()

    @Override
    public final String toString() {

        // Same layout as UpdateAvailable's text but with the UpdateInfo( prefix. storeButtonResId
        // and force are concatenated after the builder's toString.
        return new StringBuilder(
                "UpdateInfo(version="
        ).append(
                this.version
        ).append(
                ", apkUrl="
        ).append(this.apkUrl
        ).append(
                ", storeDeepLink="
        ).append(this.storeDeepLink
        ).append(
                ", storeWebUrl="
        ).append(this.storeWebUrl
        ).append(
                ", storeButtonResId="
        ).toString() + this.storeButtonResId + ", "
                + "isForce=" + this.force + ", "
                + "isDirect=false)";

    }
}
