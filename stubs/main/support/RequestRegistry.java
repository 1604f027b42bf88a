// Stand-in for firebase-messaging's RequestDeduplicator (not served): pending = token requests in flight, by key.
package support;

import androidx.collection.ArrayMap;

import com.google.android.gms.tasks.Task;

public final class RequestRegistry {
    public final ArrayMap<String, Task<String>> pending = new ArrayMap<>();
}
