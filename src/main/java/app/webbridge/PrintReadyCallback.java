/*
 * Receives the string result of a readiness check for a print session and either prints at once or
 * schedules another check. If the controller no longer reports the session active, the result is
 * dropped. Otherwise a FontsReadyPoll carrying the same deadline is posted 150 ms later on the
 * controller's handler and kept on the session.
 */
package app.webbridge;

import android.webkit.ValueCallback;

import io.sentry.InvoicePrintController;

import java.util.Objects;

public final class PrintReadyCallback implements ValueCallback {
    public final InvoicePrintController printManager;
    public final PrintSession session;
    public final long deadline;

    public PrintReadyCallback(InvoicePrintController printManager, PrintSession session, long deadline) {
        this.printManager = printManager;
        this.session = session;
        this.deadline = deadline;
    }

    @Override
    public final void onReceiveValue(Object result) {
        String value = (String) result;
        if (this.printManager.isActive(this.session)) {
            // Only the exact string true prints immediately; any other value, including null,
            // keeps polling.
            if (Objects.equals(value, "true")) {
                this.printManager.print(this.session);
            } else {
                io.sentry.android.core.FontsReadyPoll pollTask = new io.sentry.android.core.FontsReadyPoll(this.printManager, this.session, this.deadline, 2);
                this.printManager.handler.postDelayed(pollTask, 150L);
                this.session.readinessPoll = pollTask;
            }
        }

    }
}
