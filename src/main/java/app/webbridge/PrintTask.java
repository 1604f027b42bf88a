/*
 * Runs the step of a print session picked by mode, always through the controller passed in. The
 * polling mode forms a loop: each run checks the session's PrintJob and either releases the
 * session or posts a fresh mode 2 task one second later on the controller's handler, recording it
 * in session.statusPoll. The loop ends once the job finishes or the session stops being active.
 */
package app.webbridge;

import android.print.PrintJob;

import io.sentry.InvoicePrintController;

import timber.log.Timber;

/** Print task: mode 0 handles the HTML load timeout, 1 starts printing, any other mode polls the print job. */
public final class PrintTask implements Runnable {
    public final int mode;
    public final InvoicePrintController printManager;
    public final PrintSession session;

    public PrintTask(int mode, InvoicePrintController printManager, PrintSession session) {
        this.mode = mode;
        this.printManager = printManager;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Timber.tag("BridgePrint");
                Timber.w("Timed out loading invoice HTML");
                this.printManager.release(this.session);
                return;
            case 1:
                this.printManager.print(this.session);
                return;
            default:
                InvoicePrintController manager = this.printManager;
                PrintSession session = this.session;
                if (manager.isActive(session)) {
                    boolean finished;
                    try {
                        PrintJob printJob = session.printJob;
                        // A missing job counts as finished, as do completed, cancelled and failed
                        // states; a queued or started job keeps the loop going.
                        finished = printJob == null || printJob.isCompleted() || printJob.isCancelled() || printJob.isFailed();
                    } catch (Throwable e) {
                        Timber.tag("BridgePrint");
                        Timber.w(e, "Could not inspect invoice print job");
                        // If the job state cannot be read, the session is released rather than
                        // polled forever.
                        finished = true;
                    }
                    if (finished) {
                        manager.release(session);
                    } else if (manager.isActive(session)) {
                        PrintTask nextPoll = new PrintTask(2, manager, session);
                        manager.handler.postDelayed(nextPoll, 1000L);
                        session.statusPoll = nextPoll;
                    }
                }
                return;
        }
    }
}
