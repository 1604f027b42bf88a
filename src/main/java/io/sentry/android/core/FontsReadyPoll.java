/*
 * Runnable that calls InvoicePrintController.checkFontsReady again for one print session, keeping
 * the deadline set when polling began, so every poll shares one cutoff; checkFontsReady itself
 * drops the call once the session is no longer active.
 */
package io.sentry.android.core;

import io.sentry.InvoicePrintController;

import app.webbridge.PrintSession;

/** The next fonts-ready poll of a print session (kind 2), against the same deadline. */
public final class FontsReadyPoll implements Runnable {

    public final InvoicePrintController manager;
    public final PrintSession session;
    public final long deadline;
    public final int kind;

    public FontsReadyPoll(InvoicePrintController manager, PrintSession session, long deadline, int kind) {
        this.manager = manager;
        this.session = session;
        this.deadline = deadline;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.checkFontsReady(session, deadline);
    }
}
