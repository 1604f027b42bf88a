// Stand-in for the Play services cloud-messaging connection that MessengerIpcClient queues requests on (obfuscated in
// play-services-cloud-messaging; it binds to the Play services messenger service). There is no Play services here,
// so it does what the real queue does when the bind fails: the request fails, and the queue takes no more requests,
// which makes the client start a new one for the next.
package app.messenger;

import java.io.IOException;

public class MessengerQueue {
    public final MessengerIpcClient client;
    private boolean dead;

    public MessengerQueue(MessengerIpcClient client) {
        this.client = client;
    }

    public synchronized boolean enqueue(MessengerRequest request) {
        if (dead) {
            return false;
        }
        dead = true;
        request.taskSource.setException(new IOException("Unable to bind to service"));
        return true;
    }
}
