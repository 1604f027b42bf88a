/*
 * Implements the transport library's network connection info as a value object. The network type
 * is kept as given. The mobile subtype is kept as its number and converted to the enum on each
 * read. Equality and hash cover both fields.
 */
package pririZo;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType;

/** Value object: the log event's network type and mobile subtype (its number; null when unknown). */
public final class NetworkConnectionInfo extends com.google.android.datatransport.cct.internal.NetworkConnectionInfo {
    public final NetworkType networkType;
    public final Integer mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, Integer mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public MobileSubtype getMobileSubtype() {
        // forNumber gives null for a number the enum does not define, so an unknown subtype reads
        // as null, just like a missing one.
        return mobileSubtype == null ? null : MobileSubtype.forNumber(mobileSubtype);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NetworkConnectionInfo)) {
            return false;
        }
        NetworkConnectionInfo other = (NetworkConnectionInfo) obj;
        // Objects.equals treats two nulls as equal, so two instances with unknown fields compare
        // equal.
        return java.util.Objects.equals(networkType, other.networkType) && java.util.Objects.equals(mobileSubtype, other.mobileSubtype);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode maps null to 0, so instances that are equal under equals always get the
        // same hash.
        return ((java.util.Objects.hashCode(networkType) ^ 1000003) * 1000003) ^ java.util.Objects.hashCode(mobileSubtype);
    }
}
