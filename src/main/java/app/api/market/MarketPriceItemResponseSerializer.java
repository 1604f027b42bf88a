package app.api.market;

import C4.A_2;
import C4.Y_2;
import C4.j0_2;
import C4.q_2;

import E4.s_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes MarketPriceItemResponse over seven optional fields; only code and
 * price_change_24h have non-null defaults.
 */
public final class MarketPriceItemResponseSerializer implements A_2 {

    public static final MarketPriceItemResponseSerializer INSTANCE;
    private static final A4.g descriptor;

    @Override
    public final y4.c_2[] c() {
        // Descriptor order: code string, nullable price, change double, three nullable strings,
        // nullable bubble double.
        j0_2 stringSerializer = j0_2.a;
        return new y4.c_2[]{stringSerializer, C1.b_2.c(stringSerializer), q_2.a, C1.b_2.c(stringSerializer), C1.b_2.c(stringSerializer), C1.b_2.c(stringSerializer), C1.b_2.c(q_2.a)};
    }

    @Override
    public final A4.g a() {
        return descriptor;
    }

    @Override
    public final Object b(B4.b_2 decoder) {
        A4.g desc = descriptor;
        B4.a_2 composite = decoder.v(desc);
        boolean running = true;
        int mask = 0;
        String code = null;
        String price = null;
        String max24hPrice = null;
        String min24hPrice = null;
        String priceAtInLast24h = null;
        double priceChange24h = 0.0d;
        Double bubblePercent = null;
        while (running) {
            int index = composite.m(desc);
            switch (index) {
                case -1:
                    running = false;
                    break;
                case 0:
                    code = composite.A(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    // Nullable fields go through the nullable decode, so an explicit JSON null is
                    // accepted and still counts as present.
                    price = (String) composite.w(desc, 1, j0_2.a, price);
                    mask |= 2;
                    break;
                case 2:
                    // price_change_24h is a plain double; a JSON null here fails instead of
                    // defaulting.
                    priceChange24h = composite.b(desc, 2);
                    mask |= 4;
                    break;
                case 3:
                    max24hPrice = (String) composite.w(desc, 3, j0_2.a, max24hPrice);
                    mask |= 8;
                    break;
                case 4:
                    min24hPrice = (String) composite.w(desc, 4, j0_2.a, min24hPrice);
                    mask |= 16;
                    break;
                case 5:
                    priceAtInLast24h = (String) composite.w(desc, 5, j0_2.a, priceAtInLast24h);
                    mask |= 32;
                    break;
                case 6:
                    bubblePercent = (Double) composite.w(desc, 6, q_2.a, bubblePercent);
                    mask |= 64;
                    break;
                // An index outside 0..6 is rejected.
                default:
                    throw new E4.l_2(index);
            }
        }
        composite.p(desc);
        return new MarketPriceItemResponse(mask, code, price, priceChange24h, max24hPrice, min24hPrice, priceAtInLast24h, bubblePercent);
    }

    @Override
    public final void d(s_2 encoder, Object obj) {
        MarketPriceItemResponse marketPriceItemResponse = (MarketPriceItemResponse) obj;
        A4.g desc = descriptor;
        s_2 composite = encoder.a(desc);
        if (composite.u(desc) || !Intrinsics.areEqual(marketPriceItemResponse.code, "")) {
            composite.s(desc, marketPriceItemResponse.code);
        }
        if (composite.u(desc) || marketPriceItemResponse.price != null) {
            composite.n(desc, 1, j0_2.a, marketPriceItemResponse.price);
        }
        // Double.compare treats -0.0 as different from 0.0, so a negative zero is still written.
        if (composite.u(desc) || Double.compare(marketPriceItemResponse.priceChange24h, 0.0d) != 0) {
            composite.f(desc, 2, marketPriceItemResponse.priceChange24h);
        }
        if (composite.u(desc) || marketPriceItemResponse.max24hPrice != null) {
            composite.n(desc, 3, j0_2.a, marketPriceItemResponse.max24hPrice);
        }
        if (composite.u(desc) || marketPriceItemResponse.min24hPrice != null) {
            composite.n(desc, 4, j0_2.a, marketPriceItemResponse.min24hPrice);
        }
        if (composite.u(desc) || marketPriceItemResponse.priceAtInLast24h != null) {
            composite.n(desc, 5, j0_2.a, marketPriceItemResponse.priceAtInLast24h);
        }
        if (composite.u(desc) || marketPriceItemResponse.bubblePercent != null) {
            composite.n(desc, 6, q_2.a, marketPriceItemResponse.bubblePercent);
        }
        composite.t(desc);
    }

    static {
        INSTANCE = new MarketPriceItemResponseSerializer();
        // Seven elements, all optional; their order fixes the indices and the mask bits.
        Y_2 pluginGeneratedSerialDescriptor = new Y_2("com.galdetor.app.api.mkt.MarketPriceItemResponse", INSTANCE, 7);
        pluginGeneratedSerialDescriptor.m("code", true);
        pluginGeneratedSerialDescriptor.m("price", true);
        pluginGeneratedSerialDescriptor.m("price_change_24h", true);
        pluginGeneratedSerialDescriptor.m("max_24h_price", true);
        pluginGeneratedSerialDescriptor.m("min_24h_price", true);
        pluginGeneratedSerialDescriptor.m("price_at_in_last_24h", true);
        pluginGeneratedSerialDescriptor.m("bubble_percent", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
