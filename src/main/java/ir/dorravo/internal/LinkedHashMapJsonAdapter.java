/*
 * Provides a Moshi adapter and factory that turn a JSON object into a LinkedHashMap<String,
 * Object> and write one back out. The factory answers only for types whose raw class is
 * LinkedHashMap. Each adapter relies on Moshi's own Map<String, Object> adapter to do the parsing,
 * and then copies the result.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/*
Using this custom adapter we're forcing moshi to always read JSON into a LinkedHashMap instance.
 */
public final class LinkedHashMapJsonAdapter extends JsonAdapter<LinkedHashMap<String, Object>> {
    public static final Companion Companion = new Companion();
    /**
     * Returning null for any other raw type lets Moshi move on to its next factory.
     */
    private static JsonAdapter.Factory FACTORY = LinkedHashMapJsonAdapter::create;
    private final JsonAdapter<Map<String, Object>> delegate;

    public static final class Companion {
        private Companion() {
        }

        public final JsonAdapter.Factory getFactory() {
            // Forwards to the static accessor, so both paths hand out the same FACTORY instance.
            return LinkedHashMapJsonAdapter.getFactory();
        }
    }

    public LinkedHashMapJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The delegate is looked up without annotations, so this adapter is not offered to itself
        // again.
        this.delegate = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class), Util.NO_ANNOTATIONS, null);
    }

    public static final JsonAdapter create(Type type, Set set, Moshi moshi) {
        if (Intrinsics.areEqual(Types.getRawType(type), LinkedHashMap.class)) {
            return new LinkedHashMapJsonAdapter(moshi);
        }
        return null;
    }

    public static final JsonAdapter.Factory getFactory() {
        return FACTORY;
    }

    @Override
    public LinkedHashMap<String, Object> fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        Map<String, Object> map = this.delegate.fromJson(jsonReader);
        if (map != null) {
            // The copy keeps the delegate map's iteration order. A JSON null gives back null, not
            // an empty map.
            return new LinkedHashMap<>(map);
        }
        return null;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, LinkedHashMap<String, Object> linkedHashMap) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A LinkedHashMap is a Map, so writing needs no conversion.
        this.delegate.toJson(jsonWriter, linkedHashMap);
    }
}
