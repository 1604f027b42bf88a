/*
 * UpdateState for an available update: its version, an optional APK URL, store deep link and web
 * URL, a store button resource id, and whether the update is forced. UpdateResultHandler and
 * UpdateActionProvider emit it into the view model's update flow, and StoreLinkClickListener reads
 * its links.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

import common.DataClassHelpers;

public final class UpdateAvailable extends UpdateState {

    public final String version;
    public final String apkUrl;
    public final String storeDeepLink;
    public final String storeWebUrl;

    public final int storeButtonResId;

    public final boolean force;

    public UpdateAvailable(
            String version,
            String apkUrl,
            String storeDeepLink,
            String storeWebUrl,
            int storeButtonResId,
            boolean force
    ) {
        super();
        // version and both store links must be non-null; apkUrl may be null and is not checked.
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

        if (!(other instanceof UpdateAvailable)) {
            return false;
        }

        UpdateAvailable otherUpdateAvailable = (UpdateAvailable) other;

        // Fields are compared in declaration order, strings through null-safe areEqual, and the
        // first difference returns false.
        if (!Intrinsics.areEqual(
                this.version,
                otherUpdateAvailable.version)
        ) {
            return false;
        }

        if (!Intrinsics.areEqual(
                this.apkUrl,
                otherUpdateAvailable.apkUrl)
        ) {
            return false;
        }

        if (!Intrinsics.areEqual(
                this.storeDeepLink,
                otherUpdateAvailable.storeDeepLink)
        ) {
            return false;
        }

        if (!Intrinsics.areEqual(
                this.storeWebUrl,
                otherUpdateAvailable.storeWebUrl)
        ) {
            return false;
        }

        if (this.storeButtonResId != otherUpdateAvailable.storeButtonResId) {
            return false;
        }

        if (this.force != otherUpdateAvailable.force) {
            return false;
        }

        return true;

    }

    /// .hashCode()

    @Override
    public final int hashCode() {
        // The version hash times 31 seeds nested combineHash calls with apkUrl, storeDeepLink and
        // storeWebUrl, then the button id is added. 1231 and 1237 are Boolean.hashCode for true
        // and false, so force adds its boolean hash, and the trailing 1237 stands for a constant
        // false, the isDirect=false that toString prints.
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

        // The text starts with "Available(" and always ends with isDirect=false, which has no
        // backing field.
        return new StringBuilder(
                "Available(version="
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
