/*
 * Builds log items fluently and either prints each one at once or gathers it under an aggregation
 * key. The first item under a key schedules a one-shot timer for the window; items added before it
 * fires join the same AggregatedLogItem, and when it fires the group is removed, passed through
 * the caller's block and printed. The aggregates map is guarded by its own lock because items are
 * added from the calling threads while removal runs on the timer thread.
 */
package ir.dorravo.internal.log

import android.util.Log
import ir.dorravo.utils.common.Time
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * The SDK's logger: every item goes to logcat under the "Metrix" tag, prefixed by its own tag. An
 * item's data is printed only when it asks for it (logCatData) or when it is given with the call.
 * Items sharing an aggregation key within a time window are printed once, as one aggregated item.
 */
open class MetrixLogger {
    private val aggregates = mutableMapOf<String, AggregatedLogItem>()
    /**
     * A daemon timer thread, created only when the first aggregation is scheduled.
     */
    private val aggregationTimer by lazy { Timer("metrix log aggregation", true) }

    /**
     * Each read makes a fresh item, so builder calls on one never carry into another.
     */
    val info get() = LogItem(this, Log.INFO)
    val warn get() = LogItem(this, Log.WARN)

    fun trace(tag: String, message: String) = item(Log.VERBOSE, tag, message, null)
    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) = item(Log.DEBUG, tag, message, null, *data)
    fun info(tag: String, message: String) = item(Log.INFO, tag, message, null)
    fun warn(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        item(Log.WARN, tag, message, throwable, *data)
    fun error(tag: String, message: String, throwable: Throwable?) = item(Log.ERROR, tag, message, throwable)
    fun error(tag: String, message: String, vararg data: Pair<String, Any?>) = item(Log.ERROR, tag, message, null, *data)
    fun wtf(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        item(Log.ASSERT, tag, message, throwable, *data)

    /**
     * Calls logCatData, which is why data given to these shortcuts is printed; the pairs are added
     * in order, so a repeated key keeps its last value.
     */
    private fun item(priority: Int, tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        LogItem(this, priority).withTag(tag).message(message).apply {
            this.throwable = throwable
            data.forEach { withData(it.first, it.second) }
        }.logCatData().log()

    internal fun print(item: LogItem) {
        // Data is appended as the map's text form, for example " {Result=ok, Attempt=1}", only
        // when showing is on and the map has entries.
        val data = if (item.showData && item.data.isNotEmpty()) " ${item.data}" else ""
        val trace = item.throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""
        Log.println(item.priority, "Metrix", "[${item.tag}] ${item.text}$data$trace")
    }

    internal fun aggregate(key: String, window: Time, block: AggregatedLogItem.() -> Unit, item: LogItem) {
        synchronized(aggregates) {
            // getOrPut runs this block only for a key not yet present, so just the first item in a
            // window starts a timer; later items only join logs.
            aggregates.getOrPut(key) {
                aggregationTimer.schedule(window.toMillis()) {
                    // Removal happens under the lock before printing, so an item arriving
                    // afterwards starts a new group and timer instead of joining one already
                    // printed.
                    val aggregated = synchronized(aggregates) { aggregates.remove(key) }
                    // The block is applied at print time, so it sees every item collected in logs
                    // during the window.
                    aggregated?.apply(block)?.let(::print)
                }
                AggregatedLogItem(this, item)
            }.logs += item
        }
    }

    open class LogItem(internal val logger: MetrixLogger, internal val priority: Int) {
        internal var tag = "Metrix"
        internal var text = ""
        internal var throwable: Throwable? = null
        internal var showData = false
        internal val data = linkedMapOf<String, Any?>()
        private var aggregation: Triple<String, Time, AggregatedLogItem.() -> Unit>? = null

        fun message(message: String) = apply { text = message }
        fun withTag(tag: String) = apply { this.tag = tag }
        fun withData(key: String, value: Any?) = apply { data[key] = value }
        fun logCatData() = apply { showData = true }
        fun aggregate(key: String, window: Time, block: AggregatedLogItem.() -> Unit) =
            apply { aggregation = Triple(key, window, block) }

        fun log() {
            // With no aggregation set the item prints at once; otherwise it is handed to the
            // logger's grouping.
            val (key, window, block) = aggregation ?: return logger.print(this)
            logger.aggregate(key, window, block, this)
        }
    }

    /** The items gathered under one aggregation key; starts as a copy of the first one. */
    class AggregatedLogItem(logger: MetrixLogger, first: LogItem) : LogItem(logger, first.priority) {
        val logs = mutableListOf<LogItem>()

        /**
         * Copies the first item's tag, text, showData and data but not its throwable, so the group
         * prints those values unless the block changes them.
         */
        init {
            tag = first.tag
            text = first.text
            showData = first.showData
            data.putAll(first.data)
        }
    }
}

object Mlog : MetrixLogger()
