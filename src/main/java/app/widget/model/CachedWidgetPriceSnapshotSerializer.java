/*
 * Writes and reads CachedWidgetPriceSnapshot as a six-element structure. Indices 0 to 5 are
 * currentPrice, changePercent, changeAmount, isPositive, points and updatedAtMillis, and the last
 * one is named updated_at in serialized form. Decoding takes elements in whatever order the format
 * reports them, tracks each in a bit mask, and passes everything to the snapshot's mask
 * constructor, which fills defaults for absent elements. Encoding leaves out any element equal to
 * its default unless the encoder asks for defaults, so the output decodes back to an equal value.
 * The points list at index 4 goes through the list serializer held in
 * CachedWidgetPriceSnapshot.childSerializers.
 */
package app.widget.model;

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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class CachedWidgetPriceSnapshotSerializer implements GeneratedSerializer {
    public static final CachedWidgetPriceSnapshotSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        CachedWidgetPriceSnapshotSerializer cachedWidgetPriceSnapshotSerializer = new CachedWidgetPriceSnapshotSerializer();
        INSTANCE = cachedWidgetPriceSnapshotSerializer;
        // The element count 6 must match the addElement calls below and the indices used in
        // deserialize and serialize.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.galdetor.app.widget.model.CachedWidgetPriceSnapshot", cachedWidgetPriceSnapshotSerializer, 6);
        serialDescriptor.addElement("currentPrice", true);
        serialDescriptor.addElement("changePercent", true);
        serialDescriptor.addElement("changeAmount", true);
        serialDescriptor.addElement("isPositive", true);
        serialDescriptor.addElement("points", true);
        // The serial name updated_at differs from the field name, so index 5 is read only from
        // input that uses updated_at.
        serialDescriptor.addElement("updated_at", true);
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
        // The points serializer is taken from the snapshot class, so decoding and encoding share
        // one list serializer.
        KSerializer[] childSerializers = CachedWidgetPriceSnapshot.childSerializers;
        int seenMask = 0;

        double currentPrice = 0.0D;
        // These starting values never reach an absent field, because the mask constructor replaces
        // it with its own default; a false isPositive here still becomes true when bit 8 is
        // missing.
        boolean isPositive = false;
        double changePercent = 0.0D, changeAmount = 0.0D;
        List points = null;
        long updatedAtMillis = 0L;
        int reading = 1;
        while (reading != 0) {
            index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    reading = 0;
                    break;
                case 0:
                    currentPrice = compositeDecoder.decodeDoubleElement(serialDescriptor, 0);
                    // Each index sets the bit the constructor tests: 1, 2, 4, 8, 16 and 32 for
                    // indices 0 to 5; e.g. input with only currentPrice and updated_at ends with
                    // mask 33.
                    seenMask |= 1;
                    break;
                case 1:
                    changePercent = compositeDecoder.decodeDoubleElement(serialDescriptor, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    changeAmount = compositeDecoder.decodeDoubleElement(serialDescriptor, 2);
                    seenMask |= 4;
                    break;
                case 3:
                    isPositive = compositeDecoder.decodeBooleanElement(serialDescriptor, 3);
                    seenMask |= 8;
                    break;
                case 4:
                    // The current points value is passed as the previous value, and it is null on
                    // the first read.
                    points = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 4, childSerializers[4], points);
                    seenMask |= 16;
                    break;
                case 5:
                    updatedAtMillis = compositeDecoder.decodeLongElement(serialDescriptor, 5);
                    seenMask |= 32;
                    break;
                default:
                    // Any other index aborts decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        // endStructure closes the structure after DECODE_DONE and before the snapshot is built.
        compositeDecoder.endStructure(serialDescriptor);
        return new CachedWidgetPriceSnapshot(seenMask, currentPrice, changePercent, changeAmount, isPositive, points, updatedAtMillis);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer pointsSerializer = CachedWidgetPriceSnapshot.childSerializers[4];
        DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        // The order follows the element indices, and one DoubleSerializer serves all three double
        // elements.
        return new KSerializer[]{doubleSerializer, doubleSerializer, doubleSerializer, BooleanSerializer.INSTANCE, pointsSerializer, LongSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CachedWidgetPriceSnapshot cachedWidgetPriceSnapshot = (CachedWidgetPriceSnapshot) obj;
        Intrinsics.checkNotNullParameter(cachedWidgetPriceSnapshot, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        boolean encodeCurrentPrice = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0);
        double currentPrice = cachedWidgetPriceSnapshot.currentPrice;
        // A double is skipped only when Double.compare finds it equal to 0.0, so -0.0 and NaN are
        // still written.
        if (encodeCurrentPrice || Double.compare(currentPrice, 0.0D) != 0) {
            compositeEncoder.encodeDoubleElement(serialDescriptor, 0, currentPrice);
        }
        boolean encodeChangePercent = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1);
        double changePercent = cachedWidgetPriceSnapshot.changePercent;
        if (encodeChangePercent || Double.compare(changePercent, 0.0D) != 0) {
            compositeEncoder.encodeDoubleElement(serialDescriptor, 1, changePercent);
        }
        boolean encodeChangeAmount = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2);
        double changeAmount = cachedWidgetPriceSnapshot.changeAmount;
        if (encodeChangeAmount || Double.compare(changeAmount, 0.0D) != 0) {
            compositeEncoder.encodeDoubleElement(serialDescriptor, 2, changeAmount);
        }
        boolean encodeIsPositive = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3);
        boolean isPositive = cachedWidgetPriceSnapshot.isPositive;
        // isPositive defaults to true, so when defaults are skipped only a false value is written.
        if (encodeIsPositive || !isPositive) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 3, isPositive);
        }
        boolean encodePoints = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4);
        List points = cachedWidgetPriceSnapshot.points;
        // Points are skipped only when they equal EmptyList.INSTANCE, the same value the decoding constructor
        // uses when points are absent.
        if (encodePoints || !Intrinsics.areEqual(points, EmptyList.INSTANCE)) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 4, CachedWidgetPriceSnapshot.childSerializers[4], points);
        }
        boolean encodeUpdatedAt = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5);
        long updatedAtMillis = cachedWidgetPriceSnapshot.updatedAtMillis;
        // A zero update time is left out unless defaults are requested; decoding then restores 0
        // through the mask constructor.
        if (encodeUpdatedAt || updatedAtMillis != 0) {
            compositeEncoder.encodeLongElement(serialDescriptor, 5, updatedAtMillis);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }
}
