package app.webbridge

import app.logging.TokenRedactor

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Suspends for one FCM token then completes the registration flow. */
suspend fun PushRegistrar.runPushRegistration() {
        // Any failure fetching or registering the token is logged and not rethrown.
        runCatching {
            val token = fetchToken()
            Timber.tag("fernly-fcm").d("requestPushRegistration: token fetched %s", TokenRedactor.mask(token))
            // A blank token is logged masked and skipped, so neither registration receives it.
            if (token.isBlank()) {
                Timber.tag("fernly-fcm").d("requestPushRegistration: blank token ignored")
                return
            }
            // Metrix registration runs only after registerToken returns, and its failure is logged
            // separately so it does not mark the main registration failed.
            registerToken(token)

            runCatching { setMetrixPushToken(token) }
                .onSuccess {
                    Timber.tag("fernly-metrix").d("requestPushRegistration: Metrix push registered %s", TokenRedactor.mask(token))
                }.onFailure {
                    Timber.tag("fernly-metrix").e(it, "requestPushRegistration: Metrix setPushToken failed")
                }
        }.onFailure { e ->
            Timber.tag("fernly-fcm").e(e, "requestPushRegistration failed")
        }
    }

/** [runPushRegistration] as the launch block that [PushRegistrar.requestPushRegistration] hands to `launch`. */
class PushRegistrationTask(private val registrar: PushRegistrar, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { registrar.runPushRegistration() }.startCoroutineUninterceptedOrReturn(completion)
}

/** The FCM token, from [PushRegistrar.tokenRequest]. */
@Suppress("UNCHECKED_CAST")
suspend fun PushRegistrar.fetchToken(): String = (tokenRequest as suspend () -> String)()

/** Holds the token for the page (delivered once the page is ready and the user eligible). */
fun PushRegistrar.registerToken(token: String) = consider(token)

/** Hands the token to the analytics SDK, through [PushRegistrar.metrixTokenSetter]. */
fun PushRegistrar.setMetrixPushToken(token: String) {
    metrixTokenSetter.invoke(token)
}
