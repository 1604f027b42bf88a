/*
 * Wraps another PrintDocumentAdapter so that the print framework's calls pass straight through to
 * it, while the owner learns when printing ends. onLayout and onWrite first check their non-null
 * parameters and fail with an exception before the delegate ever sees a null. The wrapper keeps no
 * state of its own beyond the two final fields set in the constructor.
 */
package app.webbridge;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

/** Forwards every [PrintDocumentAdapter] callback to a delegate; [onFinish] also calls [finishCallback]. */
public final class DelegatingPrintAdapter extends PrintDocumentAdapter {

    public final PrintDocumentAdapter delegate;
    /**
     * Invoked once per onFinish, after the delegate's onFinish either returns or throws.
     */
    public final PrintStep finishCallback;

    public DelegatingPrintAdapter(PrintDocumentAdapter delegate, PrintStep finishCallback) {
        this.delegate = delegate;
        this.finishCallback = finishCallback;
    }

    @Override
    public final void onStart() {
        this.delegate.onStart();
    }

    @Override
    public final void onLayout(
        PrintAttributes oldAttributes,
        PrintAttributes newAttributes,
        CancellationSignal cancellationSignal,
        LayoutResultCallback callback,
        Bundle extras
    ) {
        Intrinsics.checkNotNullParameter(newAttributes, "newAttributes");
        Intrinsics.checkNotNullParameter(cancellationSignal, "cancellationSignal");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.delegate.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
    }

    @Override
    public final void onWrite(
        PageRange[] pages,
        ParcelFileDescriptor destination,
        CancellationSignal cancellationSignal,
        WriteResultCallback callback
    ) {
        Intrinsics.checkNotNullParameter(pages, "pages");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(cancellationSignal, "cancellationSignal");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.delegate.onWrite(pages, destination, cancellationSignal, callback);
    }

    @Override
    public final void onFinish() {
        // The finish callback runs even if the delegate throws.
        try {
            this.delegate.onFinish();
        } finally {
            // An exception from the delegate still propagates after this call, because finally
            // does not swallow it.
            this.finishCallback.invoke();
        }
    }
}
