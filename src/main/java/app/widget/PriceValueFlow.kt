package app.widget

/** The cache readers' name for [IndexedFlow]. */
typealias PriceValueFlow = IndexedFlow
