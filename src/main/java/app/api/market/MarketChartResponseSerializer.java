/*
 * Reads and writes MarketChartResponse through a two-element descriptor, code and chart, both
 * optional. Decoding gathers the present elements into locals and a bitmask for the mask
 * constructor, and takes the chart list serializer from MarketChartResponse.childSerializers.
 * Encoding leaves out values equal to their defaults unless the encoder asks for defaults.
 */
package app.api.market;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class MarketChartResponseSerializer implements GeneratedSerializer {

    public static final MarketChartResponseSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Reuses the list serializer instance held by MarketChartResponse, so index 1 agrees here
        // and in decode and encode.
        return new KSerializer[]{StringSerializer.INSTANCE, MarketChartResponse.childSerializers[1]};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        KSerializer[] serializers = MarketChartResponse.childSerializers;
        boolean running = true;
        int mask = 0;
        String code = null;
        List chart = null;
        // Loops until DECODE_DONE. For example, {"code":"X"} yields mask 1 and a null chart, which
        // the constructor swaps for the empty list.
        while (running) {
            int index = composite.decodeElementIndex(desc);
            if (index == CompositeDecoder.DECODE_DONE) {
                running = false;
            } else if (index == 0) {
                code = composite.decodeStringElement(desc, 0);
                mask |= 1;
            } else if (index != 1) {
                // Indices other than 0 and 1 stop decoding with UnknownFieldException.
                throw new UnknownFieldException(index);
            } else {
                chart = (List) composite.decodeSerializableElement(desc, 1, serializers[1], chart);
                mask |= 2;
            }
        }
        composite.endStructure(desc);
        return new MarketChartResponse(mask, code, chart);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MarketChartResponse marketChartResponse = (MarketChartResponse) obj;
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        // code is written when it is non-empty or when defaults are requested; otherwise "" is
        // left out.
        if (composite.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(marketChartResponse.code, "")) {
            composite.encodeStringElement(desc, 0, marketChartResponse.code);
        }
        // Intrinsics.areEqual calls chart.equals, and an empty ArrayList equals EmptyList. A
        // standard empty list therefore counts as the default and is skipped.
        if (composite.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(marketChartResponse.chart, EmptyList.INSTANCE)) {
            composite.encodeSerializableElement(desc, 1, MarketChartResponse.childSerializers[1], marketChartResponse.chart);
        }
        composite.endStructure(desc);
    }

    static {
        // INSTANCE is assigned first because the descriptor takes it. The addElement calls put
        // code at index 0 and chart at index 1, each marked optional.
        INSTANCE = new MarketChartResponseSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.galdetor.app.api.mkt.MarketChartResponse", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("code", true);
        pluginGeneratedSerialDescriptor.addElement("chart", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
