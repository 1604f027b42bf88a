@file:JvmName("BlockingRun")

package app.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/** Runs [block] to its end on the calling thread, for the Java cache readers and writers. */
fun <T> run(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)
