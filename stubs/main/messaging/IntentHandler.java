// Stand-in for firebase-messaging's intent handling (not served): handle = process one incoming intent.
package messaging;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
