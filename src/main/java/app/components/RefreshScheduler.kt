/*
 * Queues both widget refresh workers with WorkManager under fixed unique names, one periodic and
 * one immediate name per worker. Because of KEEP, repeated calls leave an existing periodic
 * schedule and its timing untouched rather than restarting the fifteen-minute cycle. Because of
 * REPLACE, repeated calls collapse into one fresh immediate run instead of queueing several.
 */
package app.components

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.galdetor.app.widget.work.WidgetChartRefreshWorker
import com.galdetor.app.widget.work.WidgetPriceRefreshWorker
import java.util.concurrent.TimeUnit

/**
 * Enqueues the widget refresh workers: each one both periodically (kept if already scheduled) and
 * once now (replacing a pending run). The unique names are those the widget providers cancel.
 */
object RefreshScheduler {
    @JvmStatic
    fun schedulePrices(context: Context) {
        // The application context is taken from whatever context the caller passes.
        val workManager = WorkManager.getInstance(context.applicationContext)
        // Fifteen minutes is WorkManager's minimum periodic interval; a shorter value would be
        // raised to it.
        workManager.enqueueUniquePeriodicWork("widget_price_refresh_periodic", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<WidgetPriceRefreshWorker>(15, TimeUnit.MINUTES).build())
        workManager.enqueueUniqueWork("widget_price_refresh_immediate", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<WidgetPriceRefreshWorker>().build())
    }

    @JvmStatic
    fun scheduleCharts(context: Context) {
        val workManager = WorkManager.getInstance(context.applicationContext)
        // This is the same pairing as for prices, under the chart names, so the two workers are
        // scheduled independently.
        workManager.enqueueUniquePeriodicWork("widget_chart_refresh_periodic", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<WidgetChartRefreshWorker>(15, TimeUnit.MINUTES).build())
        workManager.enqueueUniqueWork("widget_chart_refresh_immediate", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<WidgetChartRefreshWorker>().build())
    }
}
