package app.webbridge;

import android.os.Handler;
import android.webkit.ValueCallback;

import io.sentry.InvoicePrintController;

import java.util.Objects;

public final class PrintReadyCallback implements ValueCallback {
    public final InvoicePrintController printManager;
    public final PrintSession printRequest;
    public final long startedAt;

    public PrintReadyCallback(InvoicePrintController printManager, PrintSession printRequest, long startedAt) {
        this.printManager = printManager;
        this.printRequest = printRequest;
        this.startedAt = startedAt;
    }

    @Override
    public final void onReceiveValue(Object result) {
        String value = (String) result;
        if (this.printManager.isActive(this.printRequest)) {
            if (Objects.equals(value, "true")) {
                this.printManager.print(this.printRequest);
            } else {
                io.sentry.android.core.FontsReadyPoll pollTask = new io.sentry.android.core.FontsReadyPoll(this.printManager, this.printRequest, this.startedAt, 2);
                ((Handler) this.printManager.handler).postDelayed(pollTask, 150L);
                this.printRequest.timeoutTask = pollTask;
            }
        }

    }
}
