/*
 * Keeps manual refresh state in its own preferences DataStore as three booleans: one marks a
 * manual refresh as active, and one per worker marks that worker as done. endRefreshIfDone reads
 * one snapshot of the store and clears all three keys only when every flag is true.
 */
package app.widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

object WidgetRefresh {
    /**
     * This is a member extension, so callers need WidgetRefresh in scope, for example through
     * with(WidgetRefresh).
     */
    val Context.widgetRefreshStateDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "widget_refresh_state",
    )

    @JvmField
    val manualRefreshActiveKey = booleanPreferencesKey("manual_refresh_active")
    @JvmField
    val manualPriceWorkerDoneKey = booleanPreferencesKey("manual_price_worker_done")
    @JvmField
    val manualChartWorkerDoneKey = booleanPreferencesKey("manual_chart_worker_done")

    /**
     * Clears the manual refresh state once a manual refresh is active and both
     * the price worker and the chart worker have finished.
     */
    suspend fun endRefreshIfDone(context: Context) {
        val preferences = context.widgetRefreshStateDataStore.data.first()
        // A missing key reads as null, so comparing with true treats an absent flag as false.
        val manualRefreshActive = preferences[manualRefreshActiveKey] == true
        if (!manualRefreshActive) {
            return
        }

        val priceDone = preferences[manualPriceWorkerDoneKey] == true
        val chartDone = preferences[manualChartWorkerDoneKey] == true
        if (!priceDone || !chartDone) {
            return
        }

        // The keys are removed rather than set to false, since an absent key and false read the
        // same through the checks above.
        context.widgetRefreshStateDataStore.edit { state ->
            state.remove(manualRefreshActiveKey)
            state.remove(manualPriceWorkerDoneKey)
            state.remove(manualChartWorkerDoneKey)
        }
    }
}
