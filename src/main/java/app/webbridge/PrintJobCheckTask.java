package app.webbridge;

import android.os.Handler;
import android.print.PrintJob;

import io.sentry.InvoicePrintController;

import timber.log.Timber;

/** Print task: mode 0 handles the HTML load timeout, 1 starts printing, any other mode polls the print job. */
public final class PrintJobCheckTask implements Runnable {
    public final int mode;
    public final InvoicePrintController printManager;
    public final PrintSession printRequest;

    public PrintJobCheckTask(int mode, InvoicePrintController printManager, PrintSession printRequest) {
        this.mode = mode;
        this.printManager = printManager;
        this.printRequest = printRequest;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Timber.tag("BridgePrint");
                Timber.w("Timed out loading invoice HTML");
                this.printManager.release(this.printRequest);
                return;
            case 1:
                this.printManager.print(this.printRequest);
                return;
            default:
                InvoicePrintController manager = this.printManager;
                PrintSession session = this.printRequest;
                if (manager.isActive(session)) {
                    boolean finished;
                    try {
                        PrintJob printJob = session.printJob;
                        finished = printJob == null || printJob.isCompleted() || printJob.isCancelled() || printJob.isFailed();
                    } catch (Throwable e) {
                        Timber.tag("BridgePrint");
                        Timber.w(e, "Could not inspect invoice print job");
                        finished = true;
                    }
                    if (finished) {
                        manager.release(session);
                    } else if (manager.isActive(session)) {
                        PrintJobCheckTask newTimeout = new PrintJobCheckTask(2, manager, session);
                        ((Handler) manager.handler).postDelayed(newTimeout, 1000L);
                        session.retryTask = newTimeout;
                    }
                }
                return;
        }
    }
}
