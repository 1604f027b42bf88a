package ir.dorravo.utils.common

/** A state that completes once; callbacks wait for it, or run at once when it is already complete. */
class LifecycleState {
    private var completed = false
    private val waiting = mutableListOf<() -> Unit>()

    fun complete() {
        // Callbacks run outside the lock, so a callback can wait on this state again; it then runs
        // at once.
        val ready = synchronized(this) {
            completed = true
            waiting.toList().also { waiting.clear() }
        }
        ready.forEach { it() }
    }

    fun wait(action: () -> Unit) {
        // A callback registered before complete runs inside complete. One registered after runs
        // here, on the caller's thread.
        val runNow = synchronized(this) { completed || !waiting.add(action) }
        if (runNow) action()
    }

    fun isCompleted() = completed
}

/** One LifecycleState per named step; waiting on a null step waits for all of them. */
class MultiStepLifecycleState(steps: List<String>) {
    private val states = steps.associateWith { LifecycleState() }

    /**
     * An unknown step throws NoSuchElementException.
     */
    fun complete(step: String) = states.getValue(step).complete()

    fun wait(step: String?, action: () -> Unit) =
        if (step != null) states.getValue(step).wait(action) else waitAll(states.values.toList(), action)

    private fun waitAll(remaining: List<LifecycleState>, action: () -> Unit) {
        // Waits on the states one after another. The action runs on the thread that completes the
        // last outstanding state, or at once when there are no steps.
        if (remaining.isEmpty()) action() else remaining[0].wait { waitAll(remaining.drop(1), action) }
    }
}
