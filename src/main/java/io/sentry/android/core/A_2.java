package io.sentry.android.core;

import io.sentry.F1_2;

import app.webbridge.PrintSession;

/** The next fonts-ready poll of a print session (kind 2), against the same deadline. */
public final class A_2 implements Runnable {

    public final F1_2 manager;
    public final PrintSession session;
    public final long deadline;
    public final int kind;

    public A_2(F1_2 manager, PrintSession session, long deadline, int kind) {
        this.manager = manager;
        this.session = session;
        this.deadline = deadline;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.v(session, deadline);
    }
}
