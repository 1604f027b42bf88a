package config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The type of MainActivity's callbacks ({@code main.MainActivityCallback}) as the update and OTP
 * managers hold them: called with no argument (enter the app) or with one (an OTP code).
 */
public interface ActivityCallback extends Function0<Unit>, Function1<Object, Unit> {
}
