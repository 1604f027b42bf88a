package app.widget.model

/** The metal a price panel shows: GOLD first, then SILVER. */
enum class Metal { GOLD, SILVER }
