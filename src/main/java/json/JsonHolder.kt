package json

import kotlinx.serialization.json.Json

/**
 * The app's one Json: the market API converter and the widget price cache both read and write with it.
 */
object JsonHolder {
    /** Fields the server adds beyond the models are skipped. */
    @JvmField
    val appJson: Json = Json { ignoreUnknownKeys = true }
}
