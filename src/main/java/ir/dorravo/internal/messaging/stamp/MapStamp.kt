/*
 * Stamps whose JSON body is a single map. OneTime collects the data once and caches it, while
 * Dynamic collects it again on every write.
 */
package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.json.writeJson

internal sealed class MapStamp : ParcelStamp() {

    abstract class OneTime : MapStamp() {

        /**
         * If toJson has not run yet, reading this runs the collection. It returns the same cached
         * map that toJson writes.
         */
        val stampData: Map<String, Any>
            get() {
                return parcelData
            }

        private val parcelData by lazy {
            collectStampData()
        }

        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            writeJson(moshi, writer, parcelData)
        }
    }

    internal abstract class Dynamic : MapStamp() {

        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            writeJson(moshi, writer, collectStampData())
        }
    }

    abstract fun collectStampData(): Map<String, Any>
}
