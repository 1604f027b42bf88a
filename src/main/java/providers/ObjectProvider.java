package providers;

import g1.b_2;

/**
 * Returns the same instance it was given on every call, including null.
 */
public final class ObjectProvider implements b_2 {

    public final Object value;

    public ObjectProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }
}
