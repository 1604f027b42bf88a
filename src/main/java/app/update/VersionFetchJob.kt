package app.update

import com.galdetor.app.api.VersionCheckResponse
import data.VersionRepository

/**
 * Fetches the version check response for [versionCode].
 * Run on the IO dispatcher by [VersionCheckJob].
 */
internal class VersionFetchJob(
    private val repository: VersionRepository,
    private val versionCode: String,
) {
    /**
     * Any network or parsing failure propagates to the caller, which logs it and reports it as a
     * failed check.
     */
    suspend operator fun invoke(): VersionCheckResponse = repository.api.checkVersion(versionCode)
}
