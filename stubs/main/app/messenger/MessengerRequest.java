// Stand-in for the request that Play services' cloud-messaging MessengerIpcClient sends to the Play services
// messenger (obfuscated in play-services-cloud-messaging): its message kind, and the task source that completes
// with the service's answer.
package app.messenger;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

public class MessengerRequest {
    public final int what;
    public final TaskCompletionSource<Bundle> taskSource = new TaskCompletionSource<>();

    public MessengerRequest(int what) {
        this.what = what;
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " }";
    }
}
