package broadcast

import android.content.Context
import android.content.Intent
import app.providers.WidgetProviders

/** Sends the widget actions (PRICES_UPDATED, CHARTS_FAILED, ...) to the widget providers. */
object WidgetBroadcasts {
    /** Sends [action] to each provider explicitly: an implicit custom broadcast would not reach manifest receivers. */
    fun send(context: Context, action: String) {
        for (provider in WidgetProviders.classes) {
            // One intent per provider class; every provider receives every action.
            context.sendBroadcast(Intent(action).setClass(context, provider))
        }
    }
}
