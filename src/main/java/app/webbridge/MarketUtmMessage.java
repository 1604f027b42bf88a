/*
 * A bridge message carrying one UTM string to the page: script wraps it in an optional-chained
 * window call, describe and toString show it unmasked, and equality follows the string.
 */
package app.webbridge;

import bridge.BridgeMessage;

import text.BridgeText;

import kotlin.jvm.internal.Intrinsics;

/** `window.setMarketUtm(utm)` — the market UTM value for the app's store. */
public final class MarketUtmMessage extends BridgeMessage {

    public final String utm;

    /**
     * Unlike the token and id messages, this constructor does not null-check its value.
     */
    public MarketUtmMessage(String utm) {
        super(27);
        this.utm = utm;
    }

    @Override
    public final String logTag() {
        return "webapp-payload";
    }

    @Override
    public final String describe() {
        return new StringBuilder("setMarketUtm(").append(this.utm).append(")").toString();
    }

    @Override
    public final String script() {
        // quoteJs turns the value into the call's argument; the optional chaining leaves the call
        // a no-op if window.setMarketUtm is not defined.
        return "window?.setMarketUtm?.(" + BridgeText.quoteJs(utm) + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MarketUtmMessage)) {
                return false;
            }
            MarketUtmMessage that = (MarketUtmMessage) other;
            if (!Intrinsics.areEqual(this.utm, that.utm)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.utm.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("MarketUtm(utm=").append(utm).append(")").toString();
    }
}
