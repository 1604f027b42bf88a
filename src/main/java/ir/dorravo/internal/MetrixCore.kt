package ir.dorravo.internal

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ir.dorravo.concurrency.MainThreadExecutor
import ir.dorravo.concurrency.NamedScheduledExecutor
import ir.dorravo.internal.messaging.Parcel
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.millis
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The SDK's own thread: its relays, tasks and network callbacks all run here, one at a time. */
internal val sdkExecutor by lazy { NamedScheduledExecutor("metrix") }

private val mainThreadExecutor by lazy { MainThreadExecutor() }

fun uiExecutor(f: () -> Unit) = mainThreadExecutor.execute(f)

class MetrixException(message: String) : Exception(message)

/** Components of the running SDK, by type. */
object MetrixInternals {
    // A concurrent map, so components can be registered and looked up from different threads
    // without locking.
    private val components = ConcurrentHashMap<Class<*>, Any>()

    // Lookup is by exact class: a component registered under its own class is not found through a
    // supertype. Null when nothing is registered.
    fun <T : Any> getComponent(type: Class<T>): T? = components[type]?.let(type::cast)

    fun <T : Any> registerComponent(type: Class<T>, component: T) {
        // Registering the same type again replaces the earlier component.
        components[type] = component
    }
}

/** The SDK's settings, kept in the "metrix_config" preferences; a missing key gives the default. */
class MetrixConfig(context: Context) {
    private val preferences = context.getSharedPreferences("metrix_config", Context.MODE_PRIVATE)

    /**
     * contains is checked first so a stored 0 is told apart from a missing key. Stored values are
     * milliseconds.
     */
    fun getTime(key: String, default: Time): Time = if (preferences.contains(key)) millis(preferences.getLong(key, 0)) else default
    /**
     * Reading a key that was stored with another type throws ClassCastException.
     */
    fun getInteger(key: String, default: Int) = preferences.getInt(key, default)
    fun getBoolean(key: String, default: Boolean) = preferences.getBoolean(key, default)
}

/**
 * The SDK's Moshi: parcels through Parcel.Adapter, LinkedHashMap through its adapter, factories added
 * by enhance (the message registry), then Kotlin classes by reflection (Identify's generated adapter
 * is not built here, so the reflective one stands in for it).
 */
class MetrixMoshi {
    /**
     * The builder is kept so enhance can add to it later. Factories added there come after the
     * Parcel factory and before the reflective Kotlin one, which stays last.
     */
    private val builder = Moshi.Builder()
        .add(LinkedHashMapJsonAdapter.getFactory())
        .add(JsonAdapter.Factory { type, _, moshi ->
            if (Parcel::class.java.isAssignableFrom(Types.getRawType(type))) Parcel.Adapter(moshi) else null
        })
        .addLast(KotlinJsonAdapterFactory())

    /**
     * Replaced on each enhance. An adapter taken from an earlier instance does not see later
     * factories.
     */
    var moshi: Moshi = builder.build()
        private set

    fun enhance(enhancement: (Moshi.Builder) -> Unit) {
        enhancement(builder)
        moshi = builder.build()
    }

    /**
     * Asks the current moshi each time, so every enhancement made so far is seen.
     */
    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
}

/** Values kept in the "metrix_storage" preferences. */
class MetrixStorage(context: Context, private val moshi: MetrixMoshi) {
    private val preferences = context.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE)

    fun storedString(key: String, default: String) = object : ReadWriteProperty<Any?, String> {
        // The default also stands in for a null result.
        override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getString(key, default) ?: default
        // apply writes to disk in the background. The new value can be read back at once.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) =
            preferences.edit().putString(key, value).apply()
    }

    fun <T> createStoredMap(name: String, valueType: Class<T>): PersistedMap<T> {
        // Built from the current moshi, so the value type's adapter must already be added through
        // enhance.
        val adapter = moshi.moshi.adapter<Map<String, T>>(Types.newParameterizedType(Map::class.java, String::class.java, valueType))
        // A missing key or a stored JSON null gives an empty map. Malformed JSON throws.
        val stored = preferences.getString(name, null)?.let(adapter::fromJson).orEmpty()
        // Copied so the map can be changed and keeps the order it was read in. Each save rewrites
        // the whole map as JSON.
        return PersistedMap(LinkedHashMap(stored)) { preferences.edit().putString(name, adapter.toJson(it)).apply() }
    }
}

/** A map that saves itself after each change made through it. */
class PersistedMap<T>(private val map: MutableMap<String, T>, private val save: (Map<String, T>) -> Unit) :
    MutableMap<String, T> by map {
    /**
     * Only put, putAll, remove and clear save. Edits made through the entries, keys or values
     * views are not written.
     */
    override fun put(key: String, value: T) = map.put(key, value).also { save(map) }
    override fun putAll(from: Map<out String, T>) = map.putAll(from).also { save(map) }
    override fun remove(key: String) = map.remove(key).also { save(map) }
    override fun clear() = map.clear().also { save(map) }
}
