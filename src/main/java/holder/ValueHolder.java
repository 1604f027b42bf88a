package holder;

import java.util.concurrent.atomic.AtomicBoolean;

/** A one-shot flag of a print session (kind 19): {@code value} is an AtomicBoolean, false at first. */
public final class ValueHolder {

    public final Object value;

    /**
     * kind is ignored; each holder gets its own flag.
     */
    public ValueHolder(int kind) {
        this.value = new AtomicBoolean(false);
    }
}
