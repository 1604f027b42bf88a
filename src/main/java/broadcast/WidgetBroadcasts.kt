package broadcast

import android.content.Context
import android.content.Intent

/** Sends the widget actions (PRICES_UPDATED, CHARTS_FAILED, ...) to the widget providers. */
object WidgetBroadcasts {
    /** The four providers, by name: an implicit custom broadcast would not reach manifest receivers. */
    private val providers = listOf(
        "com.galdetor.app.widget.provider.SmallGoldWidgetProvider",
        "com.galdetor.app.widget.provider.SmallSilverWidgetProvider",
        "com.galdetor.app.widget.provider.MediumPriceWidgetProvider",
        "com.galdetor.app.widget.provider.LargePriceWidgetProvider",
    )

    /** Sends [action] to each provider explicitly. */
    fun send(context: Context, action: String) {
        for (provider in providers) {
            context.sendBroadcast(Intent(action).setClassName(context.packageName, provider))
        }
    }
}
