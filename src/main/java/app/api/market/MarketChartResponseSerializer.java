package app.api.market;

import C4.A_2;
import C4.Y_2;
import C4.j0_2;

import E4.s_2;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Reads and writes MarketChartResponse; index 0 is "code" and index 1 is "chart", a list of chart
 * points.
 */
public final class MarketChartResponseSerializer implements A_2 {

    public static final MarketChartResponseSerializer INSTANCE;
    private static final A4.g descriptor;

    @Override
    public final y4.c_2[] c() {
        // Reuses the list serializer held on MarketChartResponse, so both places use the same
        // instance.
        return new y4.c_2[]{j0_2.a, MarketChartResponse.childSerializers[1]};
    }

    @Override
    public final A4.g a() {
        return descriptor;
    }

    @Override
    public final Object b(B4.b_2 decoder) {
        A4.g desc = descriptor;
        B4.a_2 composite = decoder.v(desc);
        y4.c_2[] serializers = MarketChartResponse.childSerializers;
        boolean running = true;
        int mask = 0;
        String code = null;
        // Passed back into the list decode as the previous value, so the format may add to it
        // rather than replace it.
        List chart = null;
        // Bits 1 and 2 record code and chart as read; fields left unread fall back in the
        // constructor.
        while (running) {
            int index = composite.m(desc);
            if (index == -1) {
                running = false;
            } else if (index == 0) {
                code = composite.A(desc, 0);
                mask |= 1;
            } else if (index != 1) {
                // Unknown element indices are rejected instead of skipped.
                throw new E4.l_2(index);
            } else {
                chart = (List) composite.g(desc, 1, serializers[1], chart);
                mask |= 2;
            }
        }
        composite.p(desc);
        return new MarketChartResponse(mask, code, chart);
    }

    @Override
    public final void d(s_2 encoder, Object obj) {
        MarketChartResponse marketChartResponse = (MarketChartResponse) obj;
        A4.g desc = descriptor;
        s_2 composite = encoder.a(desc);
        MarketChartResponseCompanion marketChartResponseCompanion = MarketChartResponse.Companion;
        if (composite.u(desc) || !Intrinsics.areEqual(marketChartResponse.code, "")) {
            composite.s(desc, marketChartResponse.code);
        }
        // An empty chart is left out unless defaults are encoded; a decode then gives back the
        // empty list.
        if (composite.u(desc) || !Intrinsics.areEqual(marketChartResponse.chart, EmptyList.INSTANCE)) {
            composite.o(desc, 1, MarketChartResponse.childSerializers[1], marketChartResponse.chart);
        }
        composite.t(desc);
    }

    static {
        INSTANCE = new MarketChartResponseSerializer();
        // Two optional elements; an empty object decodes to code "" and an empty chart.
        Y_2 pluginGeneratedSerialDescriptor = new Y_2("com.galdetor.app.api.mkt.MarketChartResponse", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.m("code", true);
        pluginGeneratedSerialDescriptor.m("chart", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
