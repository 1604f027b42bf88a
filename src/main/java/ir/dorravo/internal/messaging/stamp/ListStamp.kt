/*
 * Stamps whose JSON body is a list of maps. OneTime collects the data on its first write and
 * reuses it afterwards; Dynamic collects fresh data on every write.
 */
package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.json.writeJson

internal sealed class ListStamp : ParcelStamp() {

    internal abstract class OneTime : ListStamp() {

        private val parcelData by lazy {
            collectStampData()
        }

        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            writeJson(moshi, writer, parcelData)
        }
    }

    internal abstract class Dynamic : ListStamp() {

        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            writeJson(moshi, writer, collectStampData())
        }
    }

    /**
     * OneTime calls this at most once per instance; Dynamic calls it on every write.
     */
    abstract fun collectStampData(): List<Map<String, Any>>
}
