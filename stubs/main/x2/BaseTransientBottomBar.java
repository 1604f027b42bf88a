// Stand-in for Material's BaseTransientBottomBar as the copied Snackbar uses it: its duration, its callback for
// the snackbar manager (show adds the view to the parent, dismiss removes it), and show().
package x2;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.snackbar.SnackbarContentLayout;

import X2.SnackbarManager;

public abstract class BaseTransientBottomBar {
    public final Context context;
    public final ViewGroup parent;
    public final SnackbarContentLayout view;
    public final SnackbarContentLayout contentViewCallback;
    public int duration;

    /**
     * No animation here; Material animates the view in and out before reporting it shown or
     * hidden.
     */
    public final SnackbarManagerCallback managerCallback = new SnackbarManagerCallback() {
        @Override
        public void show() {
            if (view.getParent() == null) {
                parent.addView(view);
            }
            SnackbarManager.getInstance().onShown(this);
        }

        @Override
        public void dismiss(int event) {
            parent.removeView(view);
            SnackbarManager.getInstance().onDismissed(this);
        }
    };

    public BaseTransientBottomBar(Context context, ViewGroup parent, SnackbarContentLayout view,
                                  SnackbarContentLayout contentViewCallback) {
        this.context = context;
        this.parent = parent;
        this.view = view;
        this.contentViewCallback = contentViewCallback;
    }

    public abstract void show();
}
