// Stand-in for WorkManager's SerialExecutorImpl, whose scheduleNext() is package-private: runs tasks one at a time on
// a backing executor, each task followed by scheduleNext().
package work;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.async.DispatchRunnable;

public final class SerialRunner implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialRunner(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new DispatchRunnable(this, 11, command));
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
