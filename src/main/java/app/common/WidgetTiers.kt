package app.common

import app.widget.model.PanelTier
import app.widget.model.WidgetKind

/** The panel size class of each widget kind: both single-metal kinds are small. */
object WidgetTiers {
    @JvmStatic
    fun tierOf(kind: WidgetKind): PanelTier = when (kind) {
        WidgetKind.SMALL_GOLD, WidgetKind.SMALL_SILVER -> PanelTier.SMALL
        WidgetKind.MEDIUM -> PanelTier.MEDIUM
        WidgetKind.LARGE -> PanelTier.LARGE
    }
}
