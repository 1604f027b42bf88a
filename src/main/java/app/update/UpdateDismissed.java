/*
 * Update state after a non-forced update is dismissed; one shared instance.
 */
package app.update;

public final class UpdateDismissed extends UpdateState {

    public static final UpdateDismissed INSTANCE;

    static {

        INSTANCE = new UpdateDismissed();

    }
}
