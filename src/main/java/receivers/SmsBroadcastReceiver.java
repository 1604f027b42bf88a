/*
 * Handles SMS Retriever broadcasts. After checking the action and a success status, it searches
 * the message for the first standalone run of 4 to 8 digits. It passes that code to the listener,
 * if one is set. Any other status is logged and dropped.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listeners.OtpReceivedListener;

import timber.log.Timber;

/** Receives SMS_RETRIEVED and hands the code in the message (4 to 8 digits) to the listener. */
public final class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * The lookarounds reject longer digit runs instead of cutting a piece out of them. In "code
     * 123456789" nothing matches. In "code 4821, ref 99" the match is 4821, since 99 is too short.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    /**
     * Assigned after construction. While it is null, found codes are discarded.
     */
    public OtpReceivedListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A missing status is treated like a failure: it is logged, and the broadcast is ignored.
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            Timber.tag("acme-otp-receiver").d("SMS Retriever status %s", status);
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        // A missing message text is searched as empty, so no code is found.
        Matcher matcher = CODE.matcher(message == null ? "" : message);
        if (matcher.find() && listener != null) {
            // Only the first matching group is passed on, even if the message holds several digit
            // runs.
            listener.onOtp(matcher.group(1));
        }
    }
}
