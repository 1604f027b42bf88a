package ir.dorravo.utils.common.rx

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.sdkExecutor
import ir.dorravo.utils.common.Time
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * A hot stream: each accepted value goes at once to every subscriber. The operators return new
 * relays fed by this one; debounce delivers on the SDK thread.
 */
class PublishRelay<T> {
    /**
     * Copy-on-write: a delivery already under way keeps going over the subscribers it started
     * with.
     */
    private val subscribers = CopyOnWriteArrayList<(T) -> Unit>()

    /**
     * Delivery runs on the caller's thread. A subscriber that throws stops delivery to the
     * subscribers after it.
     */
    fun accept(value: T) = subscribers.forEach { it(value) }

    fun subscribe(subscriber: (T) -> Unit) {
        subscribers += subscriber
    }

    fun filter(predicate: (T) -> Boolean) = derive { value, out -> if (predicate(value)) out.accept(value) }

    /** Passes the count-th value, the 2 × count-th, and so on. */
    fun emitEvery(count: Int): PublishRelay<T> {
        var seen = 0
        // count 3 passes the 3rd, 6th and 9th values. count 0 throws ArithmeticException on the
        // first value.
        return derive { value, out -> if (++seen % count == 0) out.accept(value) }
    }

    /** Passes a value once no other value came for the given time; earlier ones are dropped. */
    fun debounce(time: Time): PublishRelay<T> {
        var pending: Future<*>? = null
        return derive { value, out ->
            synchronized(out) {
                // false: a delivery that is already running is not interrupted.
                pending?.cancel(false)
                pending = sdkExecutor.schedule({ out.accept(value) }, time.toMillis(), TimeUnit.MILLISECONDS)
            }
        }
    }

    /**
     * The new relay gets only values accepted from now on. Nothing is replayed.
     */
    private fun derive(step: (T, PublishRelay<T>) -> Unit) = PublishRelay<T>().also { out -> subscribe { step(it, out) } }
}

/** Subscribes onNext to the relay; an exception it throws is logged under the first tag. */
fun <T> justDo(source: PublishRelay<T>, vararg errorLogTags: String, onNext: (T) -> Unit) = source.subscribe {
    // The exception is logged and swallowed, so later values still arrive. With no tag given,
    // "Metrix" is used.
    try {
        onNext(it)
    } catch (e: Exception) {
        Mlog.error(errorLogTags.firstOrNull() ?: "Metrix", "Error in a relay subscriber", e)
    }
}
