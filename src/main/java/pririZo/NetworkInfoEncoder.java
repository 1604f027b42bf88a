/*
 * Stateless ObjectEncoder, shared through INSTANCE, that writes a NetworkConnectionInfo as two
 * named fields, networkType then mobileSubtype. Both are read directly from this package's
 * NetworkConnectionInfo.
 */
package pririZo;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();

    public static final FieldDescriptor networkTypeField = FieldDescriptor.of("networkType");

    public static final FieldDescriptor mobileSubtypeField = FieldDescriptor.of("mobileSubtype");

    @Override
    public final void encode(Object value, Object target) throws IOException {
        com.google.android.datatransport.cct.internal.NetworkConnectionInfo baseInfo = (com.google.android.datatransport.cct.internal.NetworkConnectionInfo) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) target;
        // The value must be this package's subclass, because the fields are read directly rather
        // than through getters.
        NetworkConnectionInfo info = (NetworkConnectionInfo) baseInfo;
        NetworkType networkType = info.networkType;
        encoderContext.add(networkTypeField, networkType);
        // The boxed subtype is passed as is, null included; how a null is written is left to the
        // encoder context.
        Integer mobileSubtype = info.mobileSubtype;
        encoderContext.add(mobileSubtypeField, mobileSubtype);
    }
}
