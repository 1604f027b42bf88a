package pririZo;

import java.io.IOException;

/**
 * clientType is always written as ANDROID_FIREBASE and is never read from the value. Only
 * androidClientInfo comes from the ClientInfo.
 */
public final class ClientInfoEncoder implements K2.d_2 {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    public static final K2.c_2 clientTypeField = K2.c_2.a("clientType");
    public static final K2.c_2 androidClientInfoField = K2.c_2.a("androidClientInfo");

    @Override
    public final void a(Object value, Object target) throws IOException {
        BaseClientInfo baseClientInfo = (BaseClientInfo) value;
        K2.e_2 encoderContext = (K2.e_2) target;
        ClientInfo clientInfo = (ClientInfo) baseClientInfo;
        ClientType clientType = ClientType.ANDROID_FIREBASE;
        // Written before androidClientInfo, so the fields are passed in declaration order.
        encoderContext.a(clientTypeField, clientType);
        AndroidClientInfo androidClientInfo = clientInfo.androidClientInfo;
        encoderContext.a(androidClientInfoField, androidClientInfo);
    }
}
