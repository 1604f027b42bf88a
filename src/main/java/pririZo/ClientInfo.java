package pririZo;

/**
 * clientType is fixed at ANDROID_FIREBASE, so only androidClientInfo decides equality.
 */
public final class ClientInfo extends BaseClientInfo {

    public final AndroidClientInfo androidClientInfo;

    public ClientInfo(AndroidClientInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseClientInfo) {
            BaseClientInfo other = (BaseClientInfo) obj;
            ClientType clientType = ClientType.ANDROID_FIREBASE;
            ((ClientInfo) other).getClass();
            // androidClientInfo must be non-null here and in hashCode, because both call methods
            // on it.
            if (clientType.equals(clientType) && this.androidClientInfo.equals(((ClientInfo) other).androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant client type is seeded like the first field in AndroidClientInfo, and then
        // the info's hash is xored in.
        return ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
