/*
 * Fetches the FCM token on the IO dispatcher and wraps that call as a function object that takes a
 * continuation, so it can be invoked as a suspending no-argument token supplier.
 */
package app.webbridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestFcmToken(): String = withContext(Dispatchers.IO) { fetchFcmToken() }

/** [requestFcmToken] as a `suspend () -> String` value ([PushRegistrar.tokenRequest]). */
class FcmTokenRequest(val arity: Int, completion: Continuation<*>?) : (Continuation<String>) -> Any? {
    override fun invoke(completion: Continuation<String>): Any? =
        suspend { requestFcmToken() }.startCoroutineUninterceptedOrReturn(completion)
}
