/*
 * Holds a version-check reply: the latest version, app and web update flags, update timing
 * numbers, per-store download links and update switches, and two nullable APK file values.
 */
package com.galdetor.app.api

import androidx.annotation.Keep

@Keep
data class VersionCheckResponse(
        val current_version: Int,

        val app_force_update: Boolean,
        val app_prompt_update: Boolean,
        val app_update_frequency: Number,
        val app_update_rate: Number,
        val download_direct: String,
        val download_bazaar: String,
        val download_play: String,
        val download_myket: String,

        val update_myket: Boolean,
        val update_google_play: Boolean,
        val update_cafebazaar: Boolean,
        val update_website: Boolean,

        val apk_file: String?,
        val store_apk_file: String?,

        val web_force_update: Boolean,
        val web_prompt_update: Boolean,
)
