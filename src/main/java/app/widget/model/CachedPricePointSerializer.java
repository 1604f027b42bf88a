/*
 * Writes and reads CachedPricePoint as a two-element structure, with timestampMillis at index 0
 * and price at index 1, through one shared INSTANCE and a static descriptor. Decoding takes
 * element indices in whatever order the format reports them and records each one in a bit mask. It
 * then hands the values and the mask to the CachedPricePoint mask constructor. Encoding drops an
 * element equal to zero unless the encoder asks for defaults. The decoder rebuilds a dropped
 * element as zero, so a round trip keeps the value.
 */
package app.widget.model;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class CachedPricePointSerializer implements GeneratedSerializer {
    public static final CachedPricePointSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        CachedPricePointSerializer cachedPricePointSerializer = new CachedPricePointSerializer();
        INSTANCE = cachedPricePointSerializer;
        // Both elements are added as optional (true), so the decoder accepts input that lacks
        // either one.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.galdetor.app.widget.model.CachedPricePoint", cachedPricePointSerializer, 2);
        serialDescriptor.addElement("timestampMillis", true);
        serialDescriptor.addElement("price", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int index;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // reading stays 1 until decodeElementIndex returns DECODE_DONE.
        int reading = 1;
        int seenMask = 0;
        double price = 0.0;

        long timestampMillis = 0;
        while (reading != 0) {
            index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    reading = 0;
                break;
                case 0:
                    timestampMillis = compositeDecoder.decodeLongElement(serialDescriptor, 0);
                    // Bit 1 for index 0 and bit 2 for index 1 match the bits the mask constructor
                    // tests; reading only price gives mask 2 and a zero timestamp.
                    seenMask |= 1;
                     break;
                case 1:
                    price = compositeDecoder.decodeDoubleElement(serialDescriptor, 1);
                    seenMask |= 2;
                     break;
                default:
                    // An index outside 0 and 1 aborts the whole decode with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        // endStructure runs after the loop, so the format closes the structure before the value is
        // built.
        compositeDecoder.endStructure(serialDescriptor);
        return new CachedPricePoint(seenMask, timestampMillis, price);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order follows the element indices: LongSerializer for index 0 and DoubleSerializer
        // for index 1.
        return new KSerializer[]{LongSerializer.INSTANCE, DoubleSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CachedPricePoint cachedPricePoint = (CachedPricePoint) obj;
        Intrinsics.checkNotNullParameter(cachedPricePoint, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        boolean encodeTimestamp = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0);
        long timestampMillis = cachedPricePoint.timestampMillis;
        // A zero timestamp is skipped unless shouldEncodeElementDefault asks for defaults; e.g.
        // timestampMillis 0 with defaults skipped writes only price.
        if (encodeTimestamp || timestampMillis != 0) {
            compositeEncoder.encodeLongElement(serialDescriptor, 0, timestampMillis);
        }
        boolean encodePrice = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1);
        double price = cachedPricePoint.price;
        // Through Double.compare, -0.0 counts as different from 0.0 and is written, while 0.0 is
        // skipped.
        if (encodePrice || Double.compare(price, 0.0D) != 0) {
             compositeEncoder.encodeDoubleElement(serialDescriptor, 1, price);
        }
         compositeEncoder.endStructure(serialDescriptor);
    }
}
