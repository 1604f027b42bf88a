package app.update

import android.app.DownloadManager
import android.content.Context

/**
 * Holds the system [DownloadManager] and the id of the tracked download (-1 until one is set).
 */
internal class DownloadTracker(private val context: Context) {

    @JvmField
    val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Stays -1 until a download is enqueued and its id stored, so -1 means nothing is tracked.
     */
    @JvmField
    var downloadId: Long = -1L
}
