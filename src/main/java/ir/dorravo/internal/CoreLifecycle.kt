package ir.dorravo.internal

import ir.dorravo.AutomationUserIdState
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.utils.common.LifecycleState
import ir.dorravo.utils.common.MultiStepLifecycleState

/**
 * This class handles all staged initialization of the core, checking for preInit, postInit and userIdCaptured, and all
 * their dependent states, so the submodules don't have to do that themselves.
 * Current states are as such:
 * PreInit -> If pre-init is done. Methods: preInitComplete(), waitForPreInit()
 * PostInit -> If post-init is done. Methods: postInitComplete(), isPostInitComplete(), waitForPostInit()
 * userId -> If user Id is captured. Methods: userIdCaptured(), waitForUserIdCapture()
 */
internal class CoreLifecycle {
    // State for core preInit phase
    private val preInitState = LifecycleState()

    // State for post initialization phase
    private val postInitState = LifecycleState()

    // State for capturing user id
    private val userIdState = LifecycleState()

    // State for capturing user Id for automations
    private val automationUserIdState =
            MultiStepLifecycleState(AutomationUserIdState.values().map { it.name })

    // State for referrer data
    private val referrerState =
            MultiStepLifecycleState(DeviceStoreSourceType.values().map { it.name })

    // metrix modules can signal that their preInitialization is Done, in this method
    // module can express the fact that the whole library preInitialization is Done.
    internal fun preInitComplete() {
        // Completion and waiting both go through LifecycleState, so callers need not check order
        // themselves.
        preInitState.complete()
    }

    // metrix modules can receive a callback, by calling this method, but if pre-init is
    // already completed, it would get an immediate call.
    fun waitForPreInit(action: () -> Unit) {
        // A callback registered after completion runs immediately instead of being queued.
        preInitState.wait(action)
    }

    // metrix modules can signal that their postInitialization is Done, in this method
    // module can express the fact that the whole library postInit is Done.
    internal fun postInitComplete() {
        postInitState.complete()
    }

    // metrix modules can receive a callback, by calling this method, but if post-init is
    // already completed, it would get an immediate call.
    fun waitForPostInit(action: () -> Unit) {
        postInitState.wait(action)
    }

    // Returns whether post-init is already completed.
    fun isPostInitComplete() = postInitState.isCompleted()

    // metrix modules can signal that their userId is Captured, in this method
    // module can express the fact that the whole library userID capture is Done.
    internal fun userIdCaptured() {
        userIdState.complete()
    }

    // metrix modules can receive a callback, by calling this method, but if user Id
    // capture is already done, it would get an immediate call.
    fun waitForUserIdCapture(action: () -> Unit) {
        userIdState.wait(action)
    }

    // metrix modules can receive a callback, by calling this method, but if the referrer data
    // is already retrieved, it would get an immediate call.
    fun waitForReferrerData(type: DeviceStoreSourceType? = null, action: () -> Unit) {
        // A null type is passed through as a null step name to the multi-step state.
        referrerState.wait(type?.name, action)
    }

    // metrix modules can signal that their automation userId is Captured, in this method
    // module can express the fact that the whole library automation userID capture is Done.
    internal fun automationUserIdCaptured(state: AutomationUserIdState) {
        // Steps are keyed by the enum constant's name, so renaming a constant changes the step
        // key.
        automationUserIdState.complete(state.name)
    }

    // metrix modules can receive a callback, by calling this method, but if AutomationUserId
    // capture is already done, it would get an immediate call.
    fun waitForAutomationUserIdCapture(
        state: AutomationUserIdState? = null,
        action: () -> Unit
    ) {
        // A null state is passed through as a null step name, the same way as for referrer data.
        automationUserIdState.wait(state?.name, action)
    }

    // metrix modules can signal that some referrer data is retrieved, in this method
    // module can express the fact that the whole library referrer data is retrieved.
    fun referrerDataRetrieved(sourceType: DeviceStoreSourceType) {
        // Each source type completes its own step, keyed by the enum name, so waiters on one
        // source are not released by another.
        referrerState.complete(sourceType.name)
    }
}
