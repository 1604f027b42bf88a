package lambda;

import ir.dorravo.analytics.MetrixAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Registers the push token with the analytics SDK (kind 5). */
public final class IndexedFunction implements Function1<String, Unit> {

    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(String token) {
        MetrixAnalytics.setPushToken(token);
        return Unit.INSTANCE;
    }
}
