// Stand-in for the attribution module of the analytics SDK (not in the tree): told the user id once known.
package ir.dorravo.attribution;

public interface UserIdListener {
    void onUserIdReceived(String userId);
}
