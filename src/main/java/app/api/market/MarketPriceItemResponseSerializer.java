/*
 * Maps MarketPriceItemResponse to and from a seven-element descriptor whose snake_case names, such
 * as price_change_24h, are the wire keys. Decoding walks the element indices, stores each value in
 * a local, sets bit 1 << index in a mask and then hands everything to the mask constructor.
 * Encoding writes each field unless it equals the constructor default and the encoder does not ask
 * for defaults.
 */
package app.api.market;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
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

public final class MarketPriceItemResponseSerializer implements GeneratedSerializer {

    public static final MarketPriceItemResponseSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    /**
     * Must list one serializer per descriptor index, in order. Indices 1, 3, 4, 5 and 6 are
     * nullable, while code and priceChange24h are not.
     */
    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), DoubleSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        // endStructure is reached only after DECODE_DONE; a thrown UnknownFieldException skips it.
        CompositeDecoder composite = decoder.beginStructure(desc);
        boolean running = true;
        int mask = 0;
        String code = null;
        String price = null;
        String max24hPrice = null;
        String min24hPrice = null;
        String priceAtInLast24h = null;
        double priceChange24h = 0.0d;
        // The starting value of each local does not matter, because the constructor keeps an
        // argument only when its mask bit is set.
        Double bubblePercent = null;
        while (running) {
            // Indices arrive in input order, not necessarily 0 to 6, so each case only stores its
            // own value and sets its own bit.
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    running = false;
                    break;
                case 0:
                    code = composite.decodeStringElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    // An explicit null is accepted here and still sets bit 2, which gives the same
                    // null as a missing key.
                    price = (String) composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, price);
                    mask |= 2;
                    break;
                case 2:
                    priceChange24h = composite.decodeDoubleElement(desc, 2);
                    mask |= 4;
                    break;
                case 3:
                    max24hPrice = (String) composite.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, max24hPrice);
                    mask |= 8;
                    break;
                case 4:
                    min24hPrice = (String) composite.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, min24hPrice);
                    mask |= 16;
                    break;
                case 5:
                    priceAtInLast24h = (String) composite.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, priceAtInLast24h);
                    mask |= 32;
                    break;
                case 6:
                    // For example, {"code":"X","bubble_percent":null} ends with mask 1 | 64 = 65
                    // and bubblePercent null.
                    bubblePercent = (Double) composite.decodeNullableSerializableElement(desc, 6, DoubleSerializer.INSTANCE, bubblePercent);
                    mask |= 64;
                    break;
                default:
                    // Any index outside 0 to 6 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(desc);
        return new MarketPriceItemResponse(mask, code, price, priceChange24h, max24hPrice, min24hPrice, priceAtInLast24h, bubblePercent);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MarketPriceItemResponse marketPriceItemResponse = (MarketPriceItemResponse) obj;
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        // Each field is written when it differs from its default ("", null or 0.0) or when
        // shouldEncodeElementDefault asks for defaults. A null optional field is therefore
        // normally left out of the output.
        if (composite.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(marketPriceItemResponse.code, "")) {
            composite.encodeStringElement(desc, 0, marketPriceItemResponse.code);
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || marketPriceItemResponse.price != null) {
            // This branch runs with a null price only when defaults are requested, and the
            // nullable element call then writes an explicit null.
            composite.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, marketPriceItemResponse.price);
        }
        // Double.compare(-0.0, 0.0) is -1, so a change of -0.0 is written while exactly 0.0 is
        // skipped. NaN is also written.
        if (composite.shouldEncodeElementDefault(desc, 2) || Double.compare(marketPriceItemResponse.priceChange24h, 0.0d) != 0) {
            composite.encodeDoubleElement(desc, 2, marketPriceItemResponse.priceChange24h);
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || marketPriceItemResponse.max24hPrice != null) {
            composite.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, marketPriceItemResponse.max24hPrice);
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || marketPriceItemResponse.min24hPrice != null) {
            composite.encodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, marketPriceItemResponse.min24hPrice);
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || marketPriceItemResponse.priceAtInLast24h != null) {
            composite.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, marketPriceItemResponse.priceAtInLast24h);
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || marketPriceItemResponse.bubblePercent != null) {
            composite.encodeNullableSerializableElement(desc, 6, DoubleSerializer.INSTANCE, marketPriceItemResponse.bubblePercent);
        }
        composite.endStructure(desc);
    }

    static {
        // INSTANCE is set first because the descriptor is built with it. The addElement order
        // defines indices 0 to 6, and true marks every element optional, in line with the mask
        // defaults.
        INSTANCE = new MarketPriceItemResponseSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.galdetor.app.api.mkt.MarketPriceItemResponse", INSTANCE, 7);
        pluginGeneratedSerialDescriptor.addElement("code", true);
        pluginGeneratedSerialDescriptor.addElement("price", true);
        pluginGeneratedSerialDescriptor.addElement("price_change_24h", true);
        pluginGeneratedSerialDescriptor.addElement("max_24h_price", true);
        pluginGeneratedSerialDescriptor.addElement("min_24h_price", true);
        pluginGeneratedSerialDescriptor.addElement("price_at_in_last_24h", true);
        pluginGeneratedSerialDescriptor.addElement("bubble_percent", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
