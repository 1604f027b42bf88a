package share

import android.net.Uri
import androidx.core.content.FileProvider
import app.webbridge.ShareFileHandler
import app.webbridge.ShareFileResult
import com.galdetor.app.MainActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

/** The share helper of the page bridge: the cache folder of shared files and their content URIs. */
class BridgeContext(val kind: Int, @JvmField val host: MainActivity) {

    /** Decodes [source] (base64, maybe a data URL) into the cache file [fileName]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun prepareShareFile(source: String, fileName: String): ShareFileResult =
        coroutineScope(ShareFileHandler(this, source, fileName, null) as suspend CoroutineScope.() -> ShareFileResult)

    /** A content URI that other apps may read, through the app's FileProvider. */
    fun contentUriFor(file: File): Uri = FileProvider.getUriForFile(host, host.packageName + ".fileprovider", file)

    /** A file to attach to a text share: text shares carry none. */
    fun sharedAttachmentUri(): Uri? = null

    /**
     * Static helpers for the share bridge.
     */
    companion object {
        /** The folder under the cache directory that holds shared files (file_paths.xml names it). */
        const val SHARE_DIR = "shared"

        /** The trimmed "title" of a share payload, or null when blank. */
        @JvmStatic
        fun extractTitle(payload: JSONObject): String? = payload.optString("title", "").trim().ifBlank { null }

        /** Writes [bytes] to [fileName] in the share folder, replacing an older file of that name. */
        @JvmStatic
        fun prepareCacheFile(context: BridgeContext, fileName: String, bytes: ByteArray): File {
            // The system may clear cacheDir, so the folder is made again whenever it is missing.
            val dir = File(context.host.cacheDir, SHARE_DIR)
            // An existing folder is reused. Throws only when the folder is absent and cannot be
            // made.
            if (!dir.isDirectory && !dir.mkdirs()) throw java.io.IOException("cannot create $dir")
            // writeBytes truncates an existing file of that name, so none of the old content
            // survives.
            return File(dir, fileName).apply { writeBytes(bytes) }
        }
    }
}
