/*
 * Parcel that also carries a list of stamps. The constructor copies each field from an existing
 * parcel. writeJson writes the base parcel's JSON, then a "metaData" object with one entry per
 * stamp, keyed by the stamp's name and written by the stamp itself.
 */
package ir.dorravo.executor.messaging;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.internal.messaging.Parcel;
import ir.dorravo.internal.messaging.stamp.ParcelStamp;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StampedParcel extends Parcel {
    public final List<ParcelStamp> stamps;

    public StampedParcel(Parcel parcel, List<? extends ParcelStamp> list) {
        super(parcel.getParcelId(), parcel.getSource(), parcel.getPlatform(), parcel.getCustomUserId(), parcel.getAutomationUserId(), parcel.getMetrixUserId(), parcel.getMessages());
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Intrinsics.checkNotNullParameter(list, "stamps");
        // The list is kept by reference, so later changes to it show up in the next JSON written.
        this.stamps = (List<ParcelStamp>) list;
    }

    @Override
    public void writeJson(Moshi moshi, JsonWriter jsonWriter) throws IOException {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        super.writeJson(moshi, jsonWriter);
        jsonWriter.name("metaData");
        jsonWriter.beginObject();
        // Stamps are written in list order. An empty list yields an empty metaData object, and two
        // stamps with the same name produce duplicate keys.
        for (ParcelStamp stamp : this.stamps) {
            jsonWriter.name(stamp.getName());
            stamp.toJson(moshi, jsonWriter);
        }
        jsonWriter.endObject();
    }
}
