package app.webbridge;

import android.os.Handler;
import android.webkit.ValueCallback;

import io.sentry.F1_2;

import java.util.Objects;

public final class PrintReadyCallback implements ValueCallback {
    public final F1_2 printManager;
    public final PrintSession session;
    public final long deadline;

    public PrintReadyCallback(F1_2 printManager, PrintSession session, long deadline) {
        this.printManager = printManager;
        this.session = session;
        this.deadline = deadline;
    }

    @Override
    public final void onReceiveValue(Object result) {
        String value = (String) result;
        if (this.printManager.u(this.session)) {
            if (Objects.equals(value, "true")) {
                this.printManager.r(this.session);
            } else {
                io.sentry.android.core.A_2 pollTask = new io.sentry.android.core.A_2(this.printManager, this.session, this.deadline, 2);
                ((Handler) this.printManager.c).postDelayed(pollTask, 150L);
                this.session.readinessPoll = pollTask;
            }
        }

    }
}
