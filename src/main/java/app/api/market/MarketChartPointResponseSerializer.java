/*
 * Converts MarketChartPointResponse to and from JSON through a fixed descriptor with two optional
 * elements, price and created_at. Decoding collects the present elements and a bitmask, then
 * leaves the defaults to the mask constructor. Encoding skips values equal to those defaults
 * unless the encoder asks for defaults.
 */
package app.api.market;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class MarketChartPointResponseSerializer implements GeneratedSerializer {

    public static final MarketChartPointResponseSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor indices: 0 for the string price and 1 for the double
        // created_at.
        return new KSerializer[]{StringSerializer.INSTANCE, DoubleSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        boolean running = true;
        int mask = 0;
        String price = null;
        double createdAt = 0.0d;
        // Element indices are read until DECODE_DONE, and each element sets its mask bit. For
        // example, {"created_at": 1.5} ends with mask 2 and price still null, which the
        // constructor then replaces with "".
        while (running) {
            int index = composite.decodeElementIndex(desc);
            if (index == CompositeDecoder.DECODE_DONE) {
                running = false;
            } else if (index == 0) {
                price = composite.decodeStringElement(desc, 0);
                mask |= 1;
            } else if (index != 1) {
                // Any index beyond the two declared elements stops decoding with
                // UnknownFieldException.
                throw new UnknownFieldException(index);
            } else {
                createdAt = composite.decodeDoubleElement(desc, 1);
                mask |= 2;
            }
        }
        composite.endStructure(desc);
        return new MarketChartPointResponse(mask, price, createdAt);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MarketChartPointResponse marketChartPointResponse = (MarketChartPointResponse) obj;
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        // A value equal to its default ("" or 0.0) is written only if the encoder requests
        // defaults, so output and decode defaults stay in step.
        if (composite.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(marketChartPointResponse.price, "")) {
            composite.encodeStringElement(desc, 0, marketChartPointResponse.price);
        }
        // Double.compare counts -0.0 as different from 0.0, so a createdAt of -0.0 is still
        // written.
        if (composite.shouldEncodeElementDefault(desc, 1) || Double.compare(marketChartPointResponse.createdAt, 0.0d) != 0) {
            composite.encodeDoubleElement(desc, 1, marketChartPointResponse.createdAt);
        }
        composite.endStructure(desc);
    }

    static {
        // INSTANCE must exist before the descriptor, which is created with it. The addElement
        // order fixes the indices 0 and 1 used above, and true marks each element optional.
        INSTANCE = new MarketChartPointResponseSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.galdetor.app.api.mkt.MarketChartPointResponse", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("price", true);
        pluginGeneratedSerialDescriptor.addElement("created_at", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
