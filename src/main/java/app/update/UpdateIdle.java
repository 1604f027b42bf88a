/*
 * Initial state of the view model's update flow, as one shared instance.
 */
package app.update;

public final class UpdateIdle extends UpdateState {

    public static final UpdateIdle INSTANCE;

    static {

        INSTANCE = new UpdateIdle();

    }
}
