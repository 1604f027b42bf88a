package app.webbridge

import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.tasks.await

/** Retrieves the current FCM token. */
suspend fun fetchFcmToken(): String = FirebaseMessaging.getInstance().token.await()
