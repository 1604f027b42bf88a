package repository

/** The workers' name for [app.refresh.WidgetPriceRefresher]. */
typealias OptionsBuilder = app.refresh.WidgetPriceRefresher
