/*
 * Failure variant of ShareFileResult holding one ShareError reason; equality compares reasons with
 * ==, and the hash and text come from the reason.
 */
package app.webbridge;

/** Failed result carrying the [ShareError] reason. */
public final class ShareFileFailed extends ShareFileResult {

    public final ShareError reason;

    public ShareFileFailed(ShareError reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareFileFailed)) {
            return false;
        }
        ShareFileFailed that = (ShareFileFailed) other;
        // Reasons are compared by reference, which matches identical constants such as
        // ShareError.INVALID_DATA.
        return this.reason == that.reason;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(reason=" + this.reason + ")";
    }
}
