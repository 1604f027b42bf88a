/*
 * Coroutine body that collects the view model's code flow and forwards each code to the manager's
 * onOtpCode. collect suspends until the coroutine is cancelled.
 */
package otpjobs

import com.galdetor.app.otp.OtpManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import otpvm.OtpViewModel

/** While started, hands each OTP code read from SMS to the manager's callback. */
class OtpLauncher(private val manager: OtpManager, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion)

    /**
     * The flow has replay 0, so a code emitted while nobody collects is dropped, not delivered
     * later.
     */
    private suspend fun run() {
        (manager.viewModel.value as OtpViewModel).codes.collect { code -> manager.onOtpCode.invoke(code) }
    }
}
