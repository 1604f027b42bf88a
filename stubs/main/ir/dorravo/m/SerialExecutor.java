// Stand-in for the analytics SDK's serial executor (module not in the tree): tasks run one at a time on a
// background thread; runThenScheduleNext(task, executor) runs one task, then starts the next.
package ir.dorravo.m;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.async.DispatchRunnable;

public final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor thread = Executors.newSingleThreadExecutor();
    private Runnable active;

    public static void runThenScheduleNext(Runnable task, SerialExecutor executor) {
        try {
            task.run();
        } finally {
            executor.scheduleNext();
        }
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(new DispatchRunnable(task, 7, this));
        if (active == null) {
            scheduleNext();
        }
    }

    synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            thread.execute(active);
        }
    }
}
