package sms;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import timber.log.Timber;

/** One SMS Retriever session: the context, listener and receiver it uses and whether it listens. */
public final class SmsRetrieverSession {

    public final int kind;
    public Object context;
    public Object listener;
    public Object receiver;
    public boolean listening;

    public SmsRetrieverSession(int kind) {
        this.kind = kind;
    }

    /** Asks Play services for the next SMS with the app's hash (they then broadcast SMS_RETRIEVED). */
    public final void startRetriever() {
        // A RuntimeException thrown while getting or starting the client is logged and not passed
        // on. The session then receives no code.
        try {
            // A failure that the task reports, rather than throws, is logged through this
            // listener.
            SmsRetriever.getClient((Context) context).startSmsRetriever()
                    .addOnFailureListener(e -> Timber.tag("acme-otp-retriever").w(e, "SMS Retriever did not start"));
        } catch (RuntimeException e) {
            Timber.tag("acme-otp-retriever").w(e, "SMS Retriever unavailable");
        }
    }
}
