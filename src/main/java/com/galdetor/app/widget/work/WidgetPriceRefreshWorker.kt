/*
 * Refreshes the widget's current prices as a WorkManager job and reports the outcome by broadcast.
 * doWork creates a new cache and refresher per run, loads prices under WidgetPriceRefresher.lock,
 * then sends PRICES_UPDATED and succeeds; any Exception sends PRICES_FAILED and fails instead.
 */
package com.galdetor.app.widget.work

import broadcast.WidgetBroadcasts
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.widget.LoadCurrentPrices
import app.widget.WidgetPriceCache
import app.refresh.WidgetPriceRefresher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class WidgetPriceRefreshWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {
            val cache = WidgetPriceCache(applicationContext)
            val refresher = WidgetPriceRefresher(cache)

            // LoadCurrentPrices runs on Dispatchers.IO. The PRICES_UPDATED broadcast waits until
            // it completes.
            withContext(Dispatchers.IO) {
                // The chart worker's LoadHistoricalCharts holds this same lock, so the two
                // workers' loads never overlap.
                WidgetPriceRefresher.lock.withLock { LoadCurrentPrices(refresher)() }
            }

            WidgetBroadcasts.send(applicationContext, "com.galdetor.app.widget.action.PRICES_UPDATED")
            Result.success()
        } catch (e: Exception) {
            WidgetBroadcasts.send(applicationContext, "com.galdetor.app.widget.action.PRICES_FAILED")
            // Result.failure() marks the work as failed, so WorkManager does not retry it.
            Result.failure()
        }
    }
}
