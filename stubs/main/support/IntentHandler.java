// Stand-in for firebase-messaging's EnhancedIntentService handler (not served): handle = process one intent.
package support;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
