package launch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The version check's "go on to the app": MainActivity's proceed callback. */
public final class ProceedCallback implements Function0<Unit> {

    public final Function0 proceed;

    public ProceedCallback(Function0 proceed) {
        this.proceed = proceed;
    }

    @Override
    public Unit invoke() {
        // Each invoke runs proceed again. Repeats are not filtered here.
        proceed.invoke();
        return Unit.INSTANCE;
    }
}
