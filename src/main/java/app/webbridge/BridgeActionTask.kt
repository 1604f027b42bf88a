/*
 * Runs one web-bridge action as a Runnable, choosing by the integer action: 0 builds a plain-text
 * share from the message's payload and opens the system chooser, and any other value copies the
 * message's top-level text to the clipboard. Both branches reach the hosting activity through the
 * bridge's share handler. Blank input ends either branch with no effect, and a failure while
 * sharing is logged rather than thrown.
 */
package app.webbridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent

import com.galdetor.app.R

import org.json.JSONObject

import share.BridgeContext

import timber.log.Timber

/** Bridge action run on the UI thread: [action] 0 shares text content, any other value copies text to the clipboard. */
class BridgeActionTask(
    private val bridge: WebBridge,
    private val message: JSONObject,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val bridgeContext = bridge.shareHandler
                // Without a payload object the share branch does nothing.
                val payload = message.optJSONObject("payload") ?: return
                val text = payload.optString("text", "").trim()
                val url = payload.optString("url", "").trim()
                // Append the URL unless the text already contains it.
                val shareText = if (text.isBlank() && url.isBlank()) {
                    null
                } else if (!url.isBlank() && !text.contains(url, false)) {
                    if (!text.isBlank()) text + "\n" + url else url
                } else if (text.isBlank()) {
                    url
                } else {
                    text
                }
                if (shareText != null) {
                    val title = BridgeContext.extractTitle(payload)
                    Timber.tag("Bridge_Share_Handler").d("shareContent title=%s", title ?: "(none)")
                    // Any exception while building the intent or launching the chooser is logged
                    // here, not rethrown.
                    runCatching {
                        // If the share handler has an attachment URI, it goes along as clip data
                        // with a read grant, so the receiving app can open it.
                        val attachmentUri = bridgeContext.sharedAttachmentUri()
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, shareText)
                        if (title != null) {
                            intent.putExtra(Intent.EXTRA_SUBJECT, title)
                            intent.putExtra(Intent.EXTRA_TITLE, title)
                        }
                        if (attachmentUri != null) {
                            intent.clipData = ClipData.newRawUri(null, attachmentUri)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        val activity = bridgeContext.host
                        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)))
                    }.onFailure { e ->
                        Timber.tag("Bridge_Share_Handler").w(e, "shareContent failed")
                    }
                }
            }
            else -> {
                val bridgeContext = bridge.shareHandler
                // The copy branch reads text from the top level of the message, not from payload,
                // and whitespace-only text copies nothing.
                val trimmed = message.optString("text", "").trim()
                val text = if (!trimmed.isBlank()) trimmed else null
                if (text != null) {
                    val clipboard = bridgeContext.host.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("", text))
                }
            }
        }
    }
}
