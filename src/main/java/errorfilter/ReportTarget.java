package errorfilter;

/** Where a reported error comes from: the app's own code or the page in its WebView. */
public enum ReportTarget {
    /**
     * name() becomes the report's target tag, so renaming a constant changes the tag on new
     * reports.
     */
    APP,
    WEB
}
