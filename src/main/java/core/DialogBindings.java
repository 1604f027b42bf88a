package core;

/** What the update dialog's buttons act on: the dialog, its two actions and the store link handler. */
public class DialogBindings {
    /**
     * Untyped; UpdateDialog sets all four before it attaches any button listener.
     */
    public Object dialog;
    public Object primaryAction;
    public Object secondaryAction;
    public Object storeLinkHandler;
}
