package data

import app.update.StoreUpdateLinks
import app.update.UpdateInfo
import app.update.UpdateNotRequiredEvent
import app.update.UpdateRequiredEvent
import com.galdetor.app.R
import com.galdetor.app.api.VersionCheckResponse
import io.sentry.config.AppEvent
import java.util.Locale
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The version-check API: what the server says about updates for an installed version code. */
interface VersionApi {
    @GET("v1/app/version/")
    suspend fun checkVersion(@Query("v") versionCode: String): VersionCheckResponse
}

/**
 * The version check of this app ([packageName]) as sold in [store]: the API (base URL from the
 * setting `galdetor.version.baseUrl`) and the rule that turns its answer into an update or none.
 */
class VersionRepository(@JvmField val packageName: String, private val store: String) {

    /**
     * Built on first use, so the base URL property is read once and later changes to it are
     * ignored.
     */
    val api: VersionApi by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("galdetor.version.baseUrl", "https://backend.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VersionApi::class.java)
    }

    /** An update when the server asks for one (forced or prompted) and offers it in this store. */
    fun resolveUpdate(response: VersionCheckResponse): AppEvent {
        // The store name is trimmed and lowercased first, so " Google Play " picks the Play
        // branch. Any other name, empty included, gets the website links with no deep link.
        val (offered, links) = when (store.trim().lowercase(Locale.ROOT)) {
            "myket" -> response.update_myket to
                StoreUpdateLinks(R.string.update_store_myket, "myket://details?id=$packageName", response.download_myket)
            "cafebazaar" -> response.update_cafebazaar to
                StoreUpdateLinks(R.string.update_store_bazaar, "bazaar://details?id=$packageName", response.download_bazaar)
            "google play" -> response.update_google_play to
                StoreUpdateLinks(R.string.update_store_play, "market://details?id=$packageName", response.download_play)
            else -> response.update_website to StoreUpdateLinks(R.string.update_store_web, "", response.download_direct)
        }
        // An update needs both: this store offers it, and the server forces or prompts it.
        if (!offered || !(response.app_force_update || response.app_prompt_update)) {
            return UpdateNotRequiredEvent.INSTANCE
        }
        // The APK address falls back to store_apk_file when apk_file is null.
        return UpdateRequiredEvent(
            UpdateInfo(
                response.current_version.toString(),
                response.apk_file ?: response.store_apk_file,
                links.storeDeepLink,
                links.storeWebUrl,
                links.storeButtonResId,
                response.app_force_update,
            ),
        )
    }
}
