package ir.dorravo.json

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Writes any value (maps, lists, strings, numbers...) with the adapter for its runtime type. */
fun writeJson(moshi: Moshi, writer: JsonWriter, data: Any) = moshi.adapter(Any::class.java).toJson(writer, data)
