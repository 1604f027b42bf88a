package ir.dorravo.analytics;

/** Placeholder until the analytics issue lands: told the analytics user id once the SDK has it. */
public interface UserIdListener {
    void onUserIdReceived(String userId);
}
