/*
 * Duration helpers that convert to milliseconds at construction, so seconds(3) and 3L.seconds()
 * both hold 3000.
 */
package ir.dorravo.utils.common

/** A duration, held in milliseconds. */
class Time(private val millis: Long) {
    fun toMillis() = millis
}

fun millis(value: Long) = Time(value)

fun seconds(value: Long) = Time(value * 1000)

@JvmName("secondsOf")
fun Long.seconds() = seconds(this)

fun nowMillis() = System.currentTimeMillis()
