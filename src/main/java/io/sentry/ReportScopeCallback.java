package io.sentry;

import errorfilter.ReportTarget;

import java.util.Map;

/**
 * The error reporter's scope callback: the report is tagged with its target, carries the detail and
 * the extras, and sends the throwable.
 */
public final class ReportScopeCallback implements ScopeCallback {
    private final ReportTarget target;
    private final String detail;
    private final Map<String, ?> extras;
    private final Throwable throwable;

    /**
     * kind is ignored.
     */
    public ReportScopeCallback(ReportTarget target, String detail, Map<String, ?> extras, Throwable throwable, int kind) {
        this.target = target;
        this.detail = detail;
        this.extras = extras;
        this.throwable = throwable;
    }

    @Override
    public void run(IScope scope) {
        scope.setTag("target", target.name());
        // A null detail adds no extra.
        if (detail != null) {
            scope.setExtra("detail", detail);
        }
        // extras must not be null. Each value is stored as its string form, so a null value
        // becomes "null".
        for (Map.Entry<String, ?> extra : extras.entrySet()) {
            scope.setExtra(extra.getKey(), String.valueOf(extra.getValue()));
        }
        Sentry.captureException(throwable);
    }
}
