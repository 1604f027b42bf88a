/*
 * Serializes a batch of messages, along with the user and source fields, into one JSON object.
 * Parcel can be written but not read. The nested Adapter opens and closes the object, and
 * writeJson fills in the fields between those two calls. Each message goes through whatever
 * Message adapter the given Moshi resolves.
 */
package ir.dorravo.internal.messaging;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.internal.messaging.message.Message;

import java.io.IOException;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public class Parcel {
    public static final Companion Companion = new Companion();
    public final String automationUserId;
    public final String customUserId;
    public final List<Message> messages;
    public final String metrixUserId;
    public final String parcelId;
    public final String platform;
    public final String source;

    public static class Adapter extends JsonAdapter<Parcel> {
        public final Moshi moshi;

        public Adapter(Moshi moshi) {
            Intrinsics.checkNotNullParameter(moshi, "moshi");
            this.moshi = moshi;
        }

        @Override
        public Parcel fromJson(JsonReader jsonReader) {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            // Any attempt to read a Parcel from JSON fails at runtime.
            throw new NotImplementedError("Parcel Json parsing is not supported");
        }

        @Override
        public void toJson(JsonWriter jsonWriter, Parcel parcel) throws IOException {
            Intrinsics.checkNotNullParameter(jsonWriter, "writer");
            // The object is opened even when the parcel is null, so a null parcel comes out as {}.
            jsonWriter.beginObject();
            if (parcel != null) {
                // writeJson emits names and values only, with no braces of its own. It must be
                // called between beginObject and endObject.
                parcel.writeJson(this.moshi, jsonWriter);
            }
            jsonWriter.endObject();
        }
    }

    public static final class Companion {
    }

    public Parcel(String parcelId, String source, String platform, String customUserId, String automationUserId, String metrixUserId, List<? extends Message> messages) {
        Intrinsics.checkNotNullParameter(parcelId, "parcelId");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.parcelId = parcelId;
        this.source = source;
        this.platform = platform;
        this.customUserId = customUserId;
        this.automationUserId = automationUserId;
        this.metrixUserId = metrixUserId;
        // The cast is unchecked. The list is only read here, which makes the narrowing harmless.
        this.messages = (List<Message>) messages;
    }

    public final String getAutomationUserId() {
        return this.automationUserId;
    }

    public final String getCustomUserId() {
        return this.customUserId;
    }

    public final List<Message> getMessages() {
        return this.messages;
    }

    public final String getMetrixUserId() {
        return this.metrixUserId;
    }

    public final String getParcelId() {
        return this.parcelId;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final String getSource() {
        return this.source;
    }

    /**
     * The field order is fixed: source, platform, customUserId, then the optional ids, then the
     * messages array.
     */
    public void writeJson(Moshi moshi, JsonWriter jsonWriter) throws IOException {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // The Message adapter is looked up once and reused for every element in the array.
        JsonAdapter<Message> adapter = moshi.adapter(Message.class);
        jsonWriter.name("source");
        jsonWriter.value(this.source);
        jsonWriter.name("platform");
        jsonWriter.value(this.platform);
        jsonWriter.name("customUserId");
        // customUserId skips the empty check that the two ids below get, so an empty string is
        // written as it stands.
        jsonWriter.value(this.customUserId);
        String automationId = this.automationUserId;
        String nonEmptyMetrixId = null;
        if (automationId != null) {
            // An empty automationUserId counts as missing. For example, "" leads to no
            // automationUserId key at all.
            if (automationId.length() == 0) {
                automationId = null;
            }
            if (automationId != null) {
                jsonWriter.name("automationUserId");
                jsonWriter.value(automationId);
            }
        }
        String metrixId = this.metrixUserId;
        if (metrixId != null) {
            // The same rule holds here: metrixUserId is written only when it is non-null and
            // non-empty.
            if (!(metrixId.length() == 0)) {
                nonEmptyMetrixId = metrixId;
            }
            if (nonEmptyMetrixId != null) {
                jsonWriter.name("metrixUserId");
                jsonWriter.value(nonEmptyMetrixId);
            }
        }
        jsonWriter.name("messages");
        jsonWriter.beginArray();
        for (Message message : this.messages) {
            adapter.toJson(jsonWriter, message);
        }
        jsonWriter.endArray();
    }
}
