package app.webbridge

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The token fetch is moved onto the IO dispatcher, off the caller's thread.
 */
suspend fun FcmTokenRequest(): String = withContext(Dispatchers.IO) { FetchFcmTokenJob() }
