package app.widget.model;

import C4.A_2;
import C4.L_2;
import C4.Y_2;
import C4.q_2;

import E4.s_2;

import java.util.List;

/**
 * Serializer for CachedWidgetPriceSnapshot. It has six elements, all optional; "updated_at" is the
 * wire name of updatedAtMillis.
 */
public final class CachedWidgetPriceSnapshotSerializer implements A_2 {
    public static final CachedWidgetPriceSnapshotSerializer INSTANCE;
    private static final A4.g descriptor;

    static {
        CachedWidgetPriceSnapshotSerializer cachedWidgetPriceSnapshotSerializer = new CachedWidgetPriceSnapshotSerializer();
        INSTANCE = cachedWidgetPriceSnapshotSerializer;
        Y_2 serialDescriptor = new Y_2("com.galdetor.app.widget.model.CachedWidgetPriceSnapshot", cachedWidgetPriceSnapshotSerializer, 6);
        serialDescriptor.m("currentPrice", true);
        serialDescriptor.m("changePercent", true);
        serialDescriptor.m("changeAmount", true);
        serialDescriptor.m("isPositive", true);
        serialDescriptor.m("points", true);
        serialDescriptor.m("updated_at", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final A4.g a() {
        return descriptor;
    }

    /**
     * Decodes the elements in any order, marking each one in seenMask: bit 1 currentPrice, 2
     * changePercent, 4 changeAmount, 8 isPositive, 16 points, 32 updatedAtMillis. An unknown index
     * throws.
     */
    @Override
    public final Object b(B4.b_2 decoder) {
        int index;
        A4.g serialDescriptor = descriptor;
        B4.a_2 compositeDecoder = decoder.v(serialDescriptor);
        y4.c_2[] childSerializers = CachedWidgetPriceSnapshot.childSerializers;
        int seenMask = 0;

        double currentPrice = 0.0D;
        boolean isPositive = false;
        double changePercent = 0.0D, changeAmount = 0.0D;
        List points = null;
        long updatedAtMillis = 0L;
        int reading = 1;
        while (reading != 0) {
            index = compositeDecoder.m(serialDescriptor);
            switch (index) {
                case -1:
                    reading = 0;
                    break;
                case 0:
                    currentPrice = compositeDecoder.b(serialDescriptor, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    changePercent = compositeDecoder.b(serialDescriptor, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    changeAmount = compositeDecoder.b(serialDescriptor, 2);
                    seenMask |= 4;
                    break;
                case 3:
                    isPositive = compositeDecoder.o(serialDescriptor, 3);
                    seenMask |= 8;
                    break;
                case 4:
                    // The previously decoded list is passed in, so a repeated "points" element is
                    // handed the earlier value rather than starting from null.
                    points = (List) compositeDecoder.g(serialDescriptor, 4, childSerializers[4], points);
                    seenMask |= 16;
                    break;
                case 5:
                    updatedAtMillis = compositeDecoder.q(serialDescriptor, 5);
                    seenMask |= 32;
                    break;
                default:
                    throw new E4.l_2(index);
            }
        }
        compositeDecoder.p(serialDescriptor);
        return new CachedWidgetPriceSnapshot(seenMask, currentPrice, changePercent, changeAmount, isPositive, points, updatedAtMillis);
    }

    @Override
    public final y4.c_2[] c() {
        // Order must match the descriptor indices: three doubles, the boolean, the points list
        // serializer, then the long.
        y4.c_2 pointsSerializer = CachedWidgetPriceSnapshot.childSerializers[4];
        q_2 doubleSerializer = q_2.a;
        return new y4.c_2[]{doubleSerializer, doubleSerializer, doubleSerializer, C4.f_2.a, pointsSerializer, L_2.a};
    }

    @Override
    public final void d(s_2 encoder, Object obj) {
        CachedWidgetPriceSnapshot cachedWidgetPriceSnapshot = (CachedWidgetPriceSnapshot) obj;
        d4.g.e(cachedWidgetPriceSnapshot, "value");
        A4.g serialDescriptor = descriptor;
        s_2 compositeEncoder = encoder.a(serialDescriptor);
        CachedWidgetPriceSnapshotCompanion cachedWidgetPriceSnapshotCompanion = CachedWidgetPriceSnapshot.Companion;
        boolean encodeCurrentPrice = compositeEncoder.u(serialDescriptor);
        double currentPrice = cachedWidgetPriceSnapshot.currentPrice;
        if (encodeCurrentPrice || Double.compare(currentPrice, 0.0D) != 0) {
            compositeEncoder.f(serialDescriptor, 0, currentPrice);
        }
        boolean encodeChangePercent = compositeEncoder.u(serialDescriptor);
        double changePercent = cachedWidgetPriceSnapshot.changePercent;
        if (encodeChangePercent || Double.compare(changePercent, 0.0D) != 0) {
            compositeEncoder.f(serialDescriptor, 1, changePercent);
        }
        boolean encodeChangeAmount = compositeEncoder.u(serialDescriptor);
        double changeAmount = cachedWidgetPriceSnapshot.changeAmount;
        if (encodeChangeAmount || Double.compare(changeAmount, 0.0D) != 0) {
            compositeEncoder.f(serialDescriptor, 2, changeAmount);
        }
        boolean encodeIsPositive = compositeEncoder.u(serialDescriptor);
        boolean isPositive = cachedWidgetPriceSnapshot.isPositive;
        // The default for isPositive is true, so only false is written by default.
        if (encodeIsPositive || !isPositive) {
            compositeEncoder.g(serialDescriptor, 3);
            compositeEncoder.b(isPositive);
        }
        boolean encodePoints = compositeEncoder.u(serialDescriptor);
        List points = cachedWidgetPriceSnapshot.points;
        // Points are skipped only when they equal q_2.a, the same value the decoding constructor
        // uses when points are absent.
        if (encodePoints || !d4.g.a(points, P3.q_2.a)) {
            compositeEncoder.o(serialDescriptor, 4, CachedWidgetPriceSnapshot.childSerializers[4], points);
        }
        boolean encodeUpdatedAt = compositeEncoder.u(serialDescriptor);
        long updatedAtMillis = cachedWidgetPriceSnapshot.updatedAtMillis;
        if (encodeUpdatedAt || updatedAtMillis != 0) {
            compositeEncoder.g(serialDescriptor, 5);
            compositeEncoder.l(updatedAtMillis);
        }
        compositeEncoder.t(serialDescriptor);
    }
}
