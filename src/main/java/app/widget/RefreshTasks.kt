package app.widget

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.widget.WidgetRefresh.widgetRefreshStateDataStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/*
 * The manual-refresh steps the widget providers run blocking. Each takes the context and the
 * (unused, null) continuation of the compiled-lambda form the providers construct.
 */

/** Whether a manual refresh is running. */
class IsRefreshingTask(private val context: Context, completion: Continuation<*>?) : suspend (CoroutineScope) -> Boolean {
    /**
     * A missing key reads as null, so no refresh is reported until the flag is true.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        context.widgetRefreshStateDataStore.data.first()[WidgetRefresh.manualRefreshActiveKey] == true
}

/** Starts a manual refresh: active, both workers pending. */
class StartRefreshTask(private val context: Context, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The null continuation is never run: edit calls create, which builds a new instance with
        // its own.
        context.widgetRefreshStateDataStore.edit(asEdit(MarkRefreshStarted(2, null)))
    }
}

/** Marks the price worker ([prices]) or the chart worker done, and ends the refresh once both are. */
class FinishRefreshTask(private val context: Context, private val prices: Boolean, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The done flag is written in its own edit before endRefreshIfDone reads it, so that check
        // sees this worker as done.
        context.widgetRefreshStateDataStore.edit(asEdit(MarkWorkerDone(prices, null)))
        // Runs after every worker's finish; whether the refresh ends is decided there.
        WidgetRefresh.endRefreshIfDone(context)
    }
}

/** A compiled edit lambda (a Function2 of preferences and continuation) as the suspend block `edit` takes. */
@Suppress("UNCHECKED_CAST")
internal fun asEdit(lambda: Any): suspend (MutablePreferences) -> Unit = lambda as suspend (MutablePreferences) -> Unit
