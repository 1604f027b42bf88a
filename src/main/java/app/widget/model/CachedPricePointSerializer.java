package app.widget.model;

import C4.A_2;
import C4.L_2;
import C4.Y_2;
import C4.q_2;

import E4.s_2;

/**
 * Serializer for CachedPricePoint. It has two elements, both marked optional, so either one may be
 * absent from the input.
 */
public final class CachedPricePointSerializer implements A_2 {
    public static final CachedPricePointSerializer INSTANCE;
    private static final A4.g descriptor;

    static {
        CachedPricePointSerializer cachedPricePointSerializer = new CachedPricePointSerializer();
        INSTANCE = cachedPricePointSerializer;
        Y_2 serialDescriptor = new Y_2("com.galdetor.app.widget.model.CachedPricePoint", cachedPricePointSerializer, 2);
        serialDescriptor.m("timestampMillis", true);
        serialDescriptor.m("price", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final A4.g a() {
        return descriptor;
    }

    @Override
    public final Object b(B4.b_2 decoder) {
        int index;
        A4.g serialDescriptor = descriptor;
        B4.a_2 compositeDecoder = decoder.v(serialDescriptor);
        int reading = 1;
        int seenMask = 0;
        double price = 0.0;

        long timestampMillis = 0;
        while (reading != 0) {
            index = compositeDecoder.m(serialDescriptor);
            switch (index) {
                case -1:
                    reading = 0;
                break;
                case 0:
                    timestampMillis = compositeDecoder.q(serialDescriptor, 0);
                    seenMask |= 1;
                     break;
                case 1:
                    price = compositeDecoder.b(serialDescriptor, 1);
                    seenMask |= 2;
                     break;
                default:
                    throw new E4.l_2(index);
            }
        }
        // The composite decoder must be ended before the object is built, even when no elements
        // were seen.
        compositeDecoder.p(serialDescriptor);
        return new CachedPricePoint(seenMask, timestampMillis, price);
    }

    @Override
    public final y4.c_2[] c() {
        // Element serializer order must match the descriptor indices: 0 is the timestamp (long), 1
        // is the price (double).
        return new y4.c_2[]{L_2.a, q_2.a};
    }

    @Override
    public final void d(s_2 encoder, Object obj) {
        CachedPricePoint cachedPricePoint = (CachedPricePoint) obj;
        d4.g.e(cachedPricePoint, "value");
        A4.g serialDescriptor = descriptor;
        s_2 compositeEncoder = encoder.a(serialDescriptor);
        boolean encodeTimestamp = compositeEncoder.u(serialDescriptor);
        long timestampMillis = cachedPricePoint.timestampMillis;
        if (encodeTimestamp || timestampMillis != 0) {
            compositeEncoder.g(serialDescriptor, 0);
             compositeEncoder.l(timestampMillis);
        }
        boolean encodePrice = compositeEncoder.u(serialDescriptor);
        double price = cachedPricePoint.price;
        // Double.compare is used so that -0.0 counts as non-default and gets written.
        if (encodePrice || Double.compare(price, 0.0D) != 0) {
             compositeEncoder.f(serialDescriptor, 1, price);
        }
         compositeEncoder.t(serialDescriptor);
    }
}
