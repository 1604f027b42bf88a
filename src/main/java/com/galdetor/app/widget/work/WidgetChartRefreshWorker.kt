/*
 * Refreshes the widget's historical charts as a WorkManager job and reports the outcome by
 * broadcast. doWork builds a fresh cache and refresher, loads charts on the IO dispatcher under
 * the lock shared with the price worker, then sends CHARTS_UPDATED and succeeds; any Exception
 * sends CHARTS_FAILED and fails instead.
 */
package com.galdetor.app.widget.work

import broadcast.WidgetBroadcasts
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.widget.LoadHistoricalCharts
import app.widget.WidgetPriceCache
import app.refresh.WidgetPriceRefresher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class WidgetChartRefreshWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {
            val cache = WidgetPriceCache(applicationContext)
            val refresher = WidgetPriceRefresher(cache)

            // Taken once before waiting for the lock, so the load uses the time the work started,
            // not when the lock was acquired.
            val now = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                WidgetPriceRefresher.lock.withLock { LoadHistoricalCharts(refresher, now)() }
            }

            WidgetBroadcasts.send(applicationContext, "com.galdetor.app.widget.action.CHARTS_UPDATED")
            Result.success()
        } catch (e: Exception) {
            WidgetBroadcasts.send(applicationContext, "com.galdetor.app.widget.action.CHARTS_FAILED")
            Result.failure()
        }
    }
}
