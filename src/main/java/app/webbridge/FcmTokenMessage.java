/*
 * A bridge message that carries one FCM token: script builds the JavaScript call handed to the
 * page, describe builds the masked log text, and logTag picks the log channel. Equality and the
 * hash depend on the token alone.
 */
package app.webbridge;

import bridge.BridgeMessage;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import text.BridgeText;

/** `window.onFcmTokenReceived(token)` — the FCM device token. */
public final class FcmTokenMessage extends BridgeMessage {

    // Logged masked: prefix, suffix and length only.
    public final String token;

    public FcmTokenMessage(String token) {
        super(27);
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
    }

    @Override
    public final String logTag() {
        return "webapp-fcm";
    }

    @Override
    public final String describe() {
        String token = this.token;
        Intrinsics.checkNotNullParameter(token, "value");
        // A blank token logs as (empty) and one of eight characters or fewer as ***. A longer one
        // logs as its first four characters, an ellipsis, its last four and its length, so the
        // 12-character abcdefghijkl logs as abcd…ijkl (len=12).
        return "onFcmTokenReceived(" + (StringsKt.isBlank(token) ? "(empty)" : (token.length() <= 8) ? "***" : StringsKt.take(token, 4) + "\u2026" + StringsKt.takeLast(token, 4) + " (len=" + token.length() + ")") + ")";
    }

    @Override
    public final String script() {
        // The optional chaining makes the script a no-op when the page has not defined the
        // handler.
        return "window?.onFcmTokenReceived?.(" + BridgeText.quoteJs(token) + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof FcmTokenMessage)) {
                return false;
            }
            FcmTokenMessage that = (FcmTokenMessage) other;
            if (!Intrinsics.areEqual(this.token, that.token)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.token.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("FcmToken(token=").append(token).append(")").toString();
    }
}
