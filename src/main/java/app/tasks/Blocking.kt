@file:JvmName("Blocking")

package app.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/** Runs [block] to its end on the calling thread, for the Java cache readers and writers and the widget providers. */
fun <T> run(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)
