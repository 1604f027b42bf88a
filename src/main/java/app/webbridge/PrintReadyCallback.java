package app.webbridge;

import android.os.Handler;
import android.webkit.ValueCallback;

import io.sentry.F1_2;

import java.util.Objects;

public final class PrintReadyCallback implements ValueCallback {
    public final F1_2 printManager;
    public final PrintSession printRequest;
    public final long startedAt;

    public PrintReadyCallback(F1_2 printManager, PrintSession printRequest, long startedAt) {
        this.printManager = printManager;
        this.printRequest = printRequest;
        this.startedAt = startedAt;
    }

    @Override
    public final void onReceiveValue(Object result) {
        String value = (String) result;
        if (this.printManager.u(this.printRequest)) {
            if (Objects.equals(value, "true")) {
                this.printManager.r(this.printRequest);
            } else {
                io.sentry.android.core.A_2 pollTask = new io.sentry.android.core.A_2(this.printManager, this.printRequest, this.startedAt, 2);
                ((Handler) this.printManager.c).postDelayed(pollTask, 150L);
                this.printRequest.timeoutTask = pollTask;
            }
        }

    }
}
