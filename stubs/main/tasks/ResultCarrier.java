// Stand-in for firebase-common's scheduled task holder: result = the completer its task reports to.
package tasks;

import futures.SettableResult;

public final class ResultCarrier {
    public final SettableResult result;

    public ResultCarrier(SettableResult result) {
        this.result = result;
    }
}
