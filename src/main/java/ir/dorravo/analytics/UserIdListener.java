package ir.dorravo.analytics;

/** Told the analytics user id once the SDK has captured it, on the UI thread. */
public interface UserIdListener {
    void onUserIdReceived(String userId);

    /** The SDK's call, which also hands over the automation user id; one-argument listeners skip it. */
    default void onUserIdReceived(String userId, String automationUserId) {
        // An override of the two-argument method skips this forward, and the one-argument method
        // is then not called by the SDK.
        onUserIdReceived(userId);
    }
}
