package app.async;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Deferred view action. Kind 0 passes offset to onLoadFailed; any other kind moves the side
 * sheet's view to offset.
 */
public final class ViewRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final int offset;

    public ViewRunnable(Object target, int offset, int kind) {
        this.kind = kind;
        this.target = target;
        this.offset = offset;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResourceHelper) this.target).onLoadFailed(this.offset);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                View view = (View) sideSheetBehavior.p.get();
                // The view reference may already be cleared; then nothing happens.
                if (view != null) {
                    sideSheetBehavior.t(view, this.offset, false);
                    return;
                }
                return;
        }
    }

}
