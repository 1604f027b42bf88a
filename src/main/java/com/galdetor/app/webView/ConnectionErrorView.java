/*
 * Error panel that starts hidden, lays out its children vertically and centred, and inflates
 * connection_error_view into itself. The btnRetry button gets a RetryClickListener built with this
 * view. The onRetry field holds an optional Function0 callback that callers can set and read.
 */
package com.galdetor.app.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

import com.google.android.material.datepicker.RetryClickListener;
import com.galdetor.app.R;

public final class ConnectionErrorView extends LinearLayout {
    public Function0 onRetry;

    public ConnectionErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int paddingDp = 24;
        // Converts 24dp to pixels, rounded to nearest: at density 2.0, 24 * 2.0 + 0.5 = 48.5,
        // which casts to 48. Top and bottom stay 0.
        setPadding(
                (int) (paddingDp * getResources().getDisplayMetrics().density + 0.5f), 0,
                (int) (paddingDp * getResources().getDisplayMetrics().density + 0.5f), 0);
        // The view stays invisible until a caller shows it.
        setVisibility(GONE);

        // attachToRoot true adds the layout's views as children of this view, so findViewById
        // below can find btnRetry.
        LayoutInflater.from(context).inflate(R.layout.connection_error_view, this, true);
        ((Button) findViewById(R.id.btnRetry)).setOnClickListener(new RetryClickListener(1, this));
    }

    public final Function0 getOnRetry() {
        return this.onRetry;
    }

    public final void setOnRetry(Function0 callback) {
        this.onRetry = callback;
    }
}
