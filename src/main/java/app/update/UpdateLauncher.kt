package app.update

import com.galdetor.app.updateManager.UpdateManager
import r4.K_2
import U.y_2

/**
 * Collects the update state of [UpdateManager]; the collection never completes on its own.
 */
internal class UpdateLauncher(private val manager: UpdateManager) {
    /**
     * Suspends for as long as the state is collected; callers should launch this in its own
     * coroutine.
     */
    suspend operator fun invoke() {
        (manager.stateHolder().state.a as K_2).c(y_2(3, manager))
    }
}
