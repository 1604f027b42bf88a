package app.providers

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.galdetor.app.widget.provider.LargePriceWidgetProvider
import com.galdetor.app.widget.provider.MediumPriceWidgetProvider
import com.galdetor.app.widget.provider.SmallGoldWidgetProvider
import com.galdetor.app.widget.provider.SmallSilverWidgetProvider

/** The app's four widget providers, which share the refresh work. */
object WidgetProviders {
    /** Provider classes. */
    @JvmField
    val classes: List<Class<*>> = listOf(
        SmallGoldWidgetProvider::class.java,
        SmallSilverWidgetProvider::class.java,
        MediumPriceWidgetProvider::class.java,
        LargePriceWidgetProvider::class.java,
    )

    /** Whether any provider still has a widget placed. */
    @JvmStatic
    fun hasAnyWidgets(context: Context): Boolean {
        // One manager serves the lookups for every provider class.
        val manager = AppWidgetManager.getInstance(context)
        // Stops at the first provider with a widget placed; false only when all four providers
        // have none.
        return classes.any { manager.getAppWidgetIds(ComponentName(context, it)).isNotEmpty() }
    }
}
