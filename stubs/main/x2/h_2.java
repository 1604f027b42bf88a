// Stand-in for Material's BaseTransientBottomBar as the copied Snackbar uses it: k = duration, t = its callback for
// the snackbar manager (show adds the view to the parent, dismiss removes it), f() = show.
package x2;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.snackbar.SnackbarContentLayout;

import X2.v_2;

public abstract class h_2 {
    public final Context context;
    public final ViewGroup parent;
    public final SnackbarContentLayout view;
    public final SnackbarContentLayout contentViewCallback;
    public int k;

    public final e_2 t = new e_2() {
        @Override
        public void show() {
            if (view.getParent() == null) {
                parent.addView(view);
            }
            v_2.e().onShown(this);
        }

        @Override
        public void dismiss(int event) {
            parent.removeView(view);
            v_2.e().onDismissed(this);
        }
    };

    public h_2(Context context, ViewGroup parent, SnackbarContentLayout view, SnackbarContentLayout contentViewCallback) {
        this.context = context;
        this.parent = parent;
        this.view = view;
        this.contentViewCallback = contentViewCallback;
    }

    public abstract void f();
}
