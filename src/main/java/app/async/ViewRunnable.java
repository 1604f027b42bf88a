package app.async;

import com.google.android.material.sidesheet.SideSheetBehavior;
import androidx.core.content.res.ResourcesCompat;

/**
 * Deferred view action. Kind 0 passes code to onFontRetrievalFailed; any other kind sets the side
 * sheet's state to code.
 */
public final class ViewRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final int code;

    public ViewRunnable(Object target, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.code);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // setState settles the sheet's view to the state, or only records the state when the view is gone.
                sideSheetBehavior.setState(this.code);
                return;
        }
    }

}
