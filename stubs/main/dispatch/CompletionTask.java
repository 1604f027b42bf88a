// Stand-in for WorkManager's executeAsync body lambda: unless cancelled, completes the completer with the block's
// result or failure.
package dispatch;

import java.util.concurrent.atomic.AtomicBoolean;

import futures.Completer;
import kotlin.jvm.functions.Function0;

public final class CompletionTask implements Runnable {
    private final AtomicBoolean cancelled;
    private final Completer completer;
    private final Function0 block;

    public CompletionTask(AtomicBoolean cancelled, Completer completer, Function0 block) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.block = block;
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            return;
        }
        try {
            completer.set(block.invoke());
        } catch (Throwable t) {
            completer.setException(t);
        }
    }
}
