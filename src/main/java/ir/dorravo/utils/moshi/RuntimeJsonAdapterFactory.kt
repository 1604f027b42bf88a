/*
 * Moshi factory for polymorphic JSON. Reading buffers the whole object, picks the subtype by its
 * label field, and delegates to that subtype's adapter. Writing finds the first registered class
 * the value is an instance of. It then writes the label and flattens the subtype's fields into the
 * same object. The subtypes map is looked up each time an adapter runs, which is why late
 * registration works.
 */
package ir.dorravo.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a base type as the subtype named by the label under labelKey. Subtypes may be
 * registered after the factory is added to Moshi; a subtype may itself be the base of another factory.
 */
class RuntimeJsonAdapterFactory<T> private constructor(private val baseType: Class<T>, private val labelKey: String) :
    JsonAdapter.Factory {
    /**
     * Kept in insertion order, so when a value is an instance of several registered classes, the
     * first one registered wins on write. Registering a label again replaces its class but keeps
     * its place.
     */
    private val subtypes = linkedMapOf<String, Class<out T>>()

    fun registerSubtype(type: Class<out T>, label: String) {
        subtypes[label] = type
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try later factories. Because subtypes have a different raw
        // type, moshi.adapter(subtype) never comes back here.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        return object : JsonAdapter<T>() {
            override fun fromJson(reader: JsonReader): T? {
                // A JSON null, array or scalar yields null instead of an error.
                val value = reader.readJsonValue() as? Map<*, *> ?: return null
                // A missing or unregistered label throws, giving the reader's JSON path.
                val subtype = subtypes[value[labelKey]] ?: throw JsonDataException("Unknown $labelKey ${value[labelKey]} at ${reader.path}")
                return moshi.adapter(subtype).fromJsonValue(value)
            }

            override fun toJson(writer: JsonWriter, value: T?) {
                if (value == null) return writer.nullValue().let {}
                val (label, subtype) = subtypes.entries.firstOrNull { it.value.isInstance(value) }
                    ?: throw IllegalArgumentException("No label registered for ${value!!::class.java}")
                @Suppress("UNCHECKED_CAST")
                val adapter = moshi.adapter(subtype) as JsonAdapter<T>
                // The label comes first. For example, with labelKey "type" and label "click", the
                // output starts {"type":"click", followed by the subtype's own fields.
                writer.beginObject().name(labelKey).value(label)
                // Flattening makes the subtype adapter's own beginObject and endObject no-ops, so
                // its fields land in the object opened above.
                val token = writer.beginFlatten()
                adapter.toJson(writer, value)
                writer.endFlatten(token)
                writer.endObject()
            }
        }
    }

    /**
     * The constructor is private, so of is the only way to create a factory.
     */
    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String) = RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
