package lambda;

import ir.dorravo.analytics.MetrixAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Registers the push token with the analytics SDK. The kind names which of the merged lambdas
 * this is; 5 is the only one used.
 */
public final class MetrixPushTokenSetter implements Function1<String, Unit> {

    public MetrixPushTokenSetter(int kind) {
    }

    @Override
    public Unit invoke(String token) {
        // Each token is handed straight on. Nothing is filtered here.
        MetrixAnalytics.setPushToken(token);
        return Unit.INSTANCE;
    }
}
