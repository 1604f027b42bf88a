/*
 * A bridge message passing the app's integer version code to the page; script, describe and
 * toString all embed the number directly, and equality and the hash use it alone.
 */
package app.webbridge;

import bridge.BridgeMessage;

/** `window.setAppVersionCode(code)` — the app's version code as an integer. */
public final class VersionCodeMessage extends BridgeMessage {

    public final int versionCode;

    public VersionCodeMessage(int versionCode) {
        super(27);
        this.versionCode = versionCode;
    }

    @Override
    public final String logTag() {
        return "webapp-payload";
    }

    @Override
    public final String describe() {
        return new StringBuilder("setAppVersionCode(").append(this.versionCode).append(")").toString();
    }

    @Override
    public final String script() {
        // The int is appended without quoting, so the page receives a number literal; for example,
        // 21 yields window?.setAppVersionCode?.(21).
        return new StringBuilder("window?.setAppVersionCode?.(").append(this.versionCode).append(")").toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof VersionCodeMessage)) {
                return false;
            }
            VersionCodeMessage that = (VersionCodeMessage) other;
            if (this.versionCode != that.versionCode) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Returning the code itself keeps equal messages hashing alike.
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return new StringBuilder("VersionCode(code=").append(this.versionCode).append(")").toString();
    }
}
