// Stand-in for WorkManager's executeAsync cancellation lambda (kind 1): raises the shared flag.
package execution;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagTask implements Runnable {
    private final AtomicBoolean flag;
    public final int kind;

    public FlagTask(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
