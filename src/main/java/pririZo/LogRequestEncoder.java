/*
 * Stateless ObjectEncoder, shared through INSTANCE, that writes a BatchedLogRequest as a single
 * logRequest field. That field holds the batch's list of requests, passed to the context
 * unchanged. The value must be this package's LogRequestBatch, since the list is read from its
 * field.
 */
package pririZo;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    public static final FieldDescriptor logRequestField;

    static {
        logRequestField = FieldDescriptor.of("logRequest");
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        BatchedLogRequest batch = (BatchedLogRequest) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) target;
        ArrayList logRequests = ((LogRequestBatch) batch).logRequests;
        // The context encodes the list's elements itself, using whatever encoder it has registered
        // for their type.
        encoderContext.add(logRequestField, logRequests);
    }
}
