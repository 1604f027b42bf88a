/*
 * Immutable pixel width and height pair with value equality over both fields.
 */
package app.text;

public final class RemoteImageSlotPx {
    public final int widthPx;
    public final int heightPx;

    public RemoteImageSlotPx(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteImageSlotPx)) {
            return false;
        }
        RemoteImageSlotPx remoteImageSlotPx = (RemoteImageSlotPx) other;
        return this.widthPx == remoteImageSlotPx.widthPx && this.heightPx == remoteImageSlotPx.heightPx;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × width + height, so a 10×20 slot hashes to 330, while the swapped 20×10
        // gives 630, which keeps the two orders apart.
        return (this.widthPx * 31) + this.heightPx;
    }

    @Override
    public final String toString() {
        return "RemoteImageSlotPx(widthPx=" + this.widthPx + ", heightPx=" + this.heightPx + ")";
    }
}
