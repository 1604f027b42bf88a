/*
 * Update state for a check in progress, shared as one instance.
 */
package app.update;

public final class UpdateChecking extends UpdateState {

    public static final UpdateChecking INSTANCE;

    static {

        INSTANCE = new UpdateChecking();

    }
}
