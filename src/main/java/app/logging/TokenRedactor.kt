package app.logging

/** Masks a token for the logs: blank shows "(empty)", up to 8 characters "***", else its ends and length. */
object TokenRedactor {
    @JvmStatic
    fun mask(token: String): String = when {
        token.isBlank() -> "(empty)"
        // Up to 8 characters, the two four-character ends would show the whole token.
        token.length <= 8 -> "***"
        else -> token.take(4) + "\u2026" + token.takeLast(4) + " (len=" + token.length + ")"
    }
}
