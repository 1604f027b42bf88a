package com.google.android.material.datepicker;

import android.view.View;

import com.galdetor.app.webView.ConnectionErrorView;

import kotlin.jvm.functions.Function0;

/** The connection-error view's Retry button (kind 1): runs the view's retry callback, if any. */
public final class RetryClickListener implements View.OnClickListener {

    public final int kind;
    public final ConnectionErrorView view;

    public RetryClickListener(int kind, ConnectionErrorView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // onRetry is read at click time, so a callback set after this listener was attached still
        // runs; with none, the click does nothing.
        Function0 onRetry = view.onRetry;
        if (onRetry != null) {
            onRetry.invoke();
        }
    }
}
