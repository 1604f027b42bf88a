/*
 * Value holder that wraps one AndroidClientInfo. Its client type is not stored but fixed to
 * ANDROID_FIREBASE. equals and hashCode depend only on the wrapped info, because the client type
 * is the same constant for every instance.
 */
package pririZo;

import com.google.android.datatransport.cct.internal.ClientInfo.ClientType;

public final class ClientInfo extends com.google.android.datatransport.cct.internal.ClientInfo {

    public final AndroidClientInfo androidClientInfo;

    /**
     * Must not be null: equals, hashCode and the encoder all use it directly.
     */
    public ClientInfo(AndroidClientInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public ClientType getClientType() {
        return ClientType.ANDROID_FIREBASE;
    }

    @Override
    public AndroidClientInfo getAndroidClientInfo() {
        return androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof com.google.android.datatransport.cct.internal.ClientInfo) {
            com.google.android.datatransport.cct.internal.ClientInfo other = (com.google.android.datatransport.cct.internal.ClientInfo) obj;
            ClientType clientType = ClientType.ANDROID_FIREBASE;
            // Only the wrapped info decides the result, since the client type is the same constant
            // on both sides.
            if (clientType.equals(clientType) && this.androidClientInfo.equals(((ClientInfo) other).androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same h = (h ^ x) * 1000003 pattern as AndroidClientInfo: the constant type's
        // hash comes first, and the info's hash is XORed last.
        return ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
