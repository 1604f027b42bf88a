/*
 * Queues requests on a MessengerQueue held by one client per process. getInstance builds that
 * client once, with the application context and a one-thread scheduled executor. send hands each
 * request to the current queue. If that queue refuses it, send installs a fresh queue bound to
 * this client and enqueues the request there. Both methods are synchronized, getInstance on the
 * class and send on the instance. The caller always gets the task from the request's own task
 * source, whichever queue took it.
 */
package app.messenger;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.Task;
import holder.Holder;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Queues {@link MessengerRequest}s on a shared {@link MessengerQueue}.
 */
public final class MessengerIpcClient {

  public static MessengerIpcClient instance;
  public final Object scheduler;
  public final Object appContext;
  public Object queue;
  public int state;

  public MessengerIpcClient(Context context, ScheduledExecutorService scheduler) {
    this.queue = new MessengerQueue(this);
    this.state = 1;
    this.scheduler = scheduler;
    // Keeps the application context rather than the one passed in, so the long-lived singleton
    // does not hold on to a shorter-lived context.
    this.appContext = context.getApplicationContext();
  }

  public static synchronized MessengerIpcClient getInstance(Context context) {
    // Only the first call builds the client; later calls ignore their context argument.
    if (instance == null) {
      instance =
          new MessengerIpcClient(
              context,
              Executors.unconfigurableScheduledExecutorService(
                  Executors.newScheduledThreadPool(
                      1, new NamedThreadFactory("MessengerIpcClient"))));
    }
    return instance;
  }

  public synchronized Task send(MessengerRequest request) {
    if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
      Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
    }
    // A false return from enqueue means the current queue refused the request.
    if (((MessengerQueue) queue).enqueue(request)) {
      return request.taskSource.getTask();
    }
    // The current queue no longer accepts requests, so start a new one.
    MessengerQueue newQueue = new MessengerQueue(this);
    queue = newQueue;
    // The result of enqueue on the fresh queue is not checked; the task is returned either way.
    newQueue.enqueue(request);
    return request.taskSource.getTask();
  }

  // Stores the given values directly in the shared fields.
  public MessengerIpcClient(Holder first, Holder second, Holder third, int state) {
    this.appContext = first;
    this.scheduler = second;
    this.queue = third;
    this.state = state;
  }
}
