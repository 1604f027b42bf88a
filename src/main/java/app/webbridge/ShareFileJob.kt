/*
 * Shares a file through the system chooser. The source is first prepared off the caller's thread
 * on the default dispatcher. If preparation succeeds and the host activity is still alive, a send
 * intent carrying a content URI is launched, while a failed preparation only logs its reason.
 * ShareFileJob captures the arguments and starts shareFile with the continuation it is given, so a
 * launch call can run it as a coroutine block.
 */
package app.webbridge

import android.content.ClipData
import android.content.Intent

import com.galdetor.app.R

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

import share.BridgeContext

import timber.log.Timber

/** Shares a prepared file to external apps through the system chooser. */
suspend fun BridgeContext.shareFile(source: String, fileName: String, mimeType: String, title: String?, text: String?) {
        // File preparation runs on Dispatchers.Default, and withContext resumes on the caller's
        // context once it returns.
        val prepared = withContext(Dispatchers.Default) { prepareShareFile(source, fileName) }
        when (prepared) {
            is ShareFileReady -> {
                val file: File = prepared.file
                // The activity is checked after preparation because it may have finished while the
                // file was being prepared; in that case no chooser is started.
                if (host.isFinishing || host.isDestroyed) {
                    Timber.tag("Bridge_Share_Handler").w("shareFile: activity not active")
                    return
                }
                runCatching {
                    // Any failure from contentUriFor through startActivity is caught and logged.
                    val uri = contentUriFor(file)
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = mimeType
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // The URI also goes into clip data so that the read-permission flag covers
                        // it, and title.orEmpty() keeps the label non-null when no title is given.
                        clipData = ClipData(title.orEmpty(), arrayOf(mimeType), ClipData.Item(uri))
                        // Grant read permission to target app.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        if (title != null) {
                            putExtra(Intent.EXTRA_SUBJECT, title)
                            putExtra(Intent.EXTRA_TITLE, title)
                        }
                        if (text != null) {
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                    }
                    host.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            host.getString(R.string.share_chooser_title),
                        ),
                    )
                }.onFailure { e ->
                    Timber.tag("Bridge_Share_Handler").e(e, "shareFile failed")
                }
            }
            is ShareFileFailed -> {
                Timber.tag("Bridge_Share_Handler").w("shareFile: preparation failed reason=%s", prepared.reason.name)
            }
        }
    }

/** [shareFile] as the launch block that Java code hands to `launch`. */
class ShareFileJob(
    private val context: BridgeContext,
    private val source: String,
    private val fileName: String,
    private val mimeType: String,
    private val title: String?,
    private val text: String?,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { context.shareFile(source, fileName, mimeType, title, text) }.startCoroutineUninterceptedOrReturn(completion)
}
