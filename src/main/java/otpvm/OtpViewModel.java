package otpvm;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import sms.SmsRetrieverSession;

/** Holds the SMS Retriever session and hands on the codes it reads. */
public final class OtpViewModel extends AndroidViewModel {

    public final Context appContext;
    public SmsRetrieverSession smsSession;
    /** Codes read from SMS, for whoever collects them while the activity is started. */
    public final MutableSharedFlow<String> codes = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    public OtpViewModel(Application app) {
        super(app);
        // The application context, not an activity, because the view model can outlive one.
        this.appContext = app.getApplicationContext();
    }

    public final void onOtp(String code) {
        // tryEmit never suspends. With no collector the code is lost, since there is no replay.
        // With one collector, a single slot keeps the newest code and drops the older one.
        codes.tryEmit(code);
    }

    /** Stops listening: the receiver is unregistered. */
    public final void stop() {
        SmsRetrieverSession session = smsSession;
        // The flag makes a second stop a no-op, as when stop() runs again from onCleared.
        // Unregistering a receiver twice throws.
        if (session != null && session.listening) {
            session.listening = false;
            ((Context) session.context).unregisterReceiver((BroadcastReceiver) session.receiver);
        }
    }

    @Override
    protected void onCleared() {
        stop();
    }
}
