package app.widget.model

/** The four home-screen widgets: two single-metal small ones, then the two dual-panel sizes. */
enum class WidgetKind { SMALL_GOLD, SMALL_SILVER, MEDIUM, LARGE }

/** The size class of a widget's panels. */
enum class PanelTier { SMALL, MEDIUM, LARGE }
