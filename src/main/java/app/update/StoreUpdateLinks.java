/*
 * Immutable value holding a store deep link, a store web URL and a button resource id, with
 * field-by-field equality, a matching hash and a readable string form.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

import common.DataClassHelpers;

public final class StoreUpdateLinks {

    public final String storeDeepLink;
    public final String storeWebUrl;

    public final int storeButtonResId;

    public StoreUpdateLinks(int storeButtonResId, String storeDeepLink, String storeWebUrl) {

        // Both links must be non-null, and Kotlin's check throws with the parameter name on null.
        // The resource id is not checked.
        Intrinsics.checkNotNullParameter(storeDeepLink, "storeDeepLink");
        Intrinsics.checkNotNullParameter(storeWebUrl, "storeWebUrl");

        this.storeDeepLink = storeDeepLink;
        this.storeWebUrl = storeWebUrl;
        this.storeButtonResId = storeButtonResId;

    }

    /// .equals()

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof StoreUpdateLinks)) {
            return false;
        }

        StoreUpdateLinks otherStoreUpdateLinks = (StoreUpdateLinks) other;

        // areEqual treats two nulls as equal, so these comparisons are null-safe; all three fields
        // must match for true.
        if (!Intrinsics.areEqual(
                this.storeDeepLink,
                otherStoreUpdateLinks.storeDeepLink)
        ) {
            return false;
        }

        if (!Intrinsics.areEqual(
                this.storeWebUrl,
                otherStoreUpdateLinks.storeWebUrl)
        ) {
            return false;
        }

        if (this.storeButtonResId == otherStoreUpdateLinks.storeButtonResId) {
            return true;
        } else {
            return false;
        }

    }

    /// .hashCode()

    @Override
    public final int hashCode() {
        // The deep link's hash times 31 seeds combineHash with the web URL, and the button id is
        // added last. Objects equal under equals therefore produce equal hashes.
        return DataClassHelpers.combineHash(
                storeDeepLink.hashCode() * 31,
                31,
                storeWebUrl
        ) + storeButtonResId;
    }

    /// .toString()

    @Override
    public final String toString() {

        return DataClassHelpers.finishToString(new StringBuilder(
                "StoreUpdateLinks(storeDeepLink="
        ).append(storeDeepLink).append(", ")
                .append("storeWebUrl=").append(storeWebUrl).append(", ")
                .append("storeButtonResId="
                ), storeButtonResId, ")");

    }
}
