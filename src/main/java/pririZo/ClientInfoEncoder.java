/*
 * Stateless ObjectEncoder, shared through INSTANCE, that writes a ClientInfo as two named fields:
 * clientType, always ANDROID_FIREBASE, then androidClientInfo. The nested info object is handed to
 * the encoder context, which encodes it with the encoder registered for its type.
 */
package pririZo;

import com.google.android.datatransport.cct.internal.ClientInfo.ClientType;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    public static final FieldDescriptor clientTypeField = FieldDescriptor.of("clientType");
    public static final FieldDescriptor androidClientInfoField = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object value, Object target) throws IOException {
        com.google.android.datatransport.cct.internal.ClientInfo baseClientInfo = (com.google.android.datatransport.cct.internal.ClientInfo) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) target;
        // The value must be this package's ClientInfo, because the wrapped info is read straight
        // from its field.
        ClientInfo clientInfo = (ClientInfo) baseClientInfo;
        ClientType clientType = ClientType.ANDROID_FIREBASE;
        // Writes the constant rather than reading it from the value, which matches
        // ClientInfo.getClientType.
        encoderContext.add(clientTypeField, clientType);
        AndroidClientInfo androidClientInfo = clientInfo.androidClientInfo;
        encoderContext.add(androidClientInfoField, androidClientInfo);
    }
}
