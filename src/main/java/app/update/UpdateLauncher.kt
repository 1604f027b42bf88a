package app.update

import com.galdetor.app.updateManager.UpdateManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import U.UpdateStateCollector

/**
 * Collects the update state of [UpdateManager]; the collection never completes on its own.
 */
internal class UpdateLauncher(private val manager: UpdateManager) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** The launch block that Java code hands to `launch`: the same collection, started with `completion`. */
    constructor(manager: UpdateManager, completion: Continuation<*>?) : this(manager)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)
    /**
     * Suspends for as long as the state is collected; callers should launch this in its own
     * coroutine.
     */
    suspend operator fun invoke() {
        manager.getViewModel().updateState.collect(UpdateStateCollector(3, manager))
    }
}
