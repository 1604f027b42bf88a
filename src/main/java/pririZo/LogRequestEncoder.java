package pririZo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes only the batch's logRequests list, under the field name "logRequest". The value must be a
 * LogRequestBatch for the cast to succeed.
 */
public final class LogRequestEncoder implements K2.d_2 {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    public static final K2.c_2 logRequestField;

    static {
        logRequestField = K2.c_2.a("logRequest");
    }

    @Override
    public final void a(Object value, Object target) throws IOException {
        BaseLogRequestBatch batch = (BaseLogRequestBatch) value;
        K2.e_2 encoderContext = (K2.e_2) target;
        ArrayList logRequests = ((LogRequestBatch) batch).logRequests;
        encoderContext.a(logRequestField, logRequests);
    }
}
