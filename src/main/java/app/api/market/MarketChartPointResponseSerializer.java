package app.api.market;

import C4.A_2;
import C4.Y_2;
import C4.j0_2;
import C4.q_2;

import E4.s_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes MarketChartPointResponse by field index; index 0 is "price" as a string and
 * index 1 is "created_at" as a double.
 */
public final class MarketChartPointResponseSerializer implements A_2 {

    public static final MarketChartPointResponseSerializer INSTANCE;
    private static final A4.g descriptor;

    @Override
    public final y4.c_2[] c() {
        // Element serializers in descriptor order: string, then double.
        return new y4.c_2[]{j0_2.a, q_2.a};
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
        String price = null;
        double createdAt = 0.0d;
        while (running) {
            int index = composite.m(desc);
            // -1 means no elements are left; any index other than 0 or 1 is rejected.
            if (index == -1) {
                running = false;
            } else if (index == 0) {
                price = composite.A(desc, 0);
                mask |= 1;
            } else if (index != 1) {
                throw new E4.l_2(index);
            } else {
                createdAt = composite.b(desc, 1);
                mask |= 2;
            }
        }
        // Ends the structure only after the loop, so the decoder sees every element consumed.
        composite.p(desc);
        return new MarketChartPointResponse(mask, price, createdAt);
    }

    @Override
    public final void d(s_2 encoder, Object obj) {
        MarketChartPointResponse marketChartPointResponse = (MarketChartPointResponse) obj;
        A4.g desc = descriptor;
        s_2 composite = encoder.a(desc);
        // Writes a field only when it differs from its default or the format asks for defaults, so
        // a decode of the output gives back the same values.
        if (composite.u(desc) || !Intrinsics.areEqual(marketChartPointResponse.price, "")) {
            composite.s(desc, marketChartPointResponse.price);
        }
        if (composite.u(desc) || Double.compare(marketChartPointResponse.createdAt, 0.0d) != 0) {
            composite.f(desc, 1, marketChartPointResponse.createdAt);
        }
        composite.t(desc);
    }

    static {
        INSTANCE = new MarketChartPointResponseSerializer();
        // Two elements, both optional, so missing keys decode to defaults instead of failing.
        Y_2 pluginGeneratedSerialDescriptor = new Y_2("com.galdetor.app.api.mkt.MarketChartPointResponse", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.m("price", true);
        pluginGeneratedSerialDescriptor.m("created_at", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
