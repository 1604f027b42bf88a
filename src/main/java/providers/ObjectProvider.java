/*
 * javax.inject Provider that returns the same object, given at construction, on every get call.
 */
package providers;

import javax.inject.Provider;

public final class ObjectProvider implements Provider {

    public final Object value;

    public ObjectProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }
}
