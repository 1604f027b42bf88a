package app.async;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import androidx.core.content.res.ResourcesCompat;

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
                ((ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.offset);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // setState settles the sheet's view to the state, or only records the state when the view is gone.
                sideSheetBehavior.setState(this.offset);
                return;
        }
    }

}
