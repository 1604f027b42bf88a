/*
 * A bridge message carrying one device id to the page, built like the FCM token message. script
 * makes the window call, describe masks the id for logs, logTag selects its own channel, and
 * equality follows the id.
 */
package app.webbridge;

import bridge.BridgeMessage;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import text.BridgeText;

/** `window.onMetrixIDReceived(id)` — the Metrix device id. */
public final class MetrixIdMessage extends BridgeMessage {

    // Logged masked: prefix, suffix and length only.
    public final String id;

    public MetrixIdMessage(String id) {
        super(27);
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    @Override
    public final String logTag() {
        return "webapp-metrix";
    }

    @Override
    public final String describe() {
        String id = this.id;
        Intrinsics.checkNotNullParameter(id, "value");
        // A blank id logs as (empty) and one of up to eight characters as ***. A longer id keeps
        // four characters at each end plus its length, so 0123456789 becomes 0123…6789 (len=10).
        return "onMetrixIDReceived(" + (StringsKt.isBlank(id) ? "(empty)" : (id.length() <= 8) ? "***" : StringsKt.take(id, 4) + "\u2026" + StringsKt.takeLast(id, 4) + " (len=" + id.length() + ")") + ")";
    }

    @Override
    public final String script() {
        // The id goes through quoteJs before it is placed in the call.
        return "window?.onMetrixIDReceived?.(" + BridgeText.quoteJs(id) + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MetrixIdMessage)) {
                return false;
            }
            MetrixIdMessage that = (MetrixIdMessage) other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("MetrixId(id=").append(id).append(")").toString();
    }
}
