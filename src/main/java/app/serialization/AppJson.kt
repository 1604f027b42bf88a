package app.serialization

import json.JsonHolder
import kotlinx.serialization.json.Json

/** The app's Json ([JsonHolder.json]) for Kotlin callers. */
val appJson: Json get() = JsonHolder.json
