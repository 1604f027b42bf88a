// Stand-in for Material's package-private SnackbarManager.Callback: how the manager shows or dismisses a snackbar.
package x2;

public interface SnackbarManagerCallback {
    void show();

    void dismiss(int event);
}
