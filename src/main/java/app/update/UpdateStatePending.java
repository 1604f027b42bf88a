/*
 * Update state with two distinct shared instances, both created once at class load.
 */
package app.update;

public final class UpdateStatePending extends UpdateState {

    public static final UpdateStatePending INSTANCE_A,
            INSTANCE_B;

    static {

        INSTANCE_A = new UpdateStatePending();
        INSTANCE_B = new UpdateStatePending();

    }
}
