package ir.dorravo.analytics;

public interface UserIdListener {
    void onUserIdReceived(String userId);
}
