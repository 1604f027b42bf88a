package app.util

/** A widget's size in dp. */
data class WidgetSize(@JvmField val width: Int, @JvmField val height: Int)
