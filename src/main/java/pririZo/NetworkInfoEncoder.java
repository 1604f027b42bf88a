package pririZo;

import java.io.IOException;

/**
 * Passes both fields as they are. mobileSubtype is an Integer and may be null, and it is written
 * after networkType.
 */
public final class NetworkInfoEncoder implements K2.d_2 {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();

    public static final K2.c_2 networkTypeField = K2.c_2.a("networkType");

    public static final K2.c_2 mobileSubtypeField = K2.c_2.a("mobileSubtype");

    @Override
    public final void a(Object value, Object target) throws IOException {
        BaseNetworkConnectionInfo baseInfo = (BaseNetworkConnectionInfo) value;
        K2.e_2 encoderContext = (K2.e_2) target;
        NetworkConnectionInfo info = (NetworkConnectionInfo) baseInfo;
        NetworkType networkType = info.networkType;
        encoderContext.a(networkTypeField, networkType);
        Integer mobileSubtype = info.mobileSubtype;
        encoderContext.a(mobileSubtypeField, mobileSubtype);
    }
}
